/*
 * Holds the running state of a hash that works in four lanes over 16-byte blocks: four int
 * accumulators seeded with fixed constants, a 16-byte buffer and length counters. processBlock
 * reads four little-endian words from a block and folds each word into its own lane by a multiply,
 * a rotate left by 13 and another multiply. It then marks the buffer as empty.
 */
package app.core;

public final class HashState {

    public int totalLength;

    public int bufferSize;

    public final int[] state = new int[4];

    public final byte[] buffer = new byte[16];

    public HashState() {
        int[] s = this.state;
        s[0] = 606290984;
        s[1] = -2048144777;
        s[2] = 0;
        s[3] = 1640531535;
    }

    // Reads four bytes at the offset as a little-endian int.
    public static int readIntLE(byte[] bytes, int offset) {
        long value = 0L;
        for (int i = 0; i < 4; i++) {
            // Masking with 0xff stops the sign extension of negative bytes; for example, the bytes
            // 01 02 03 04 give 0x04030201.
            value |= (bytes[offset + i] & 0xffL) << i * 8;
        }
        return (int) (0xffffffffL & value);
    }

    // Mixes one 16-byte block starting at the offset into the state.
    public final void processBlock(byte[] bytes, int offset) {
        int[] s = this.state;
        int v1 = s[0];
        int v2 = s[1];
        int v3 = s[2];
        int v4 = s[3];
        // Each lane applies the same rule to its own word; offset through offset + 15 must be
        // inside the array, or readIntLE throws.
        int r1 = Integer.rotateLeft(readIntLE(bytes, offset) * -2048144777 + v1, 13) * -1640531535;
        int r2 = Integer.rotateLeft(readIntLE(bytes, offset + 4) * -2048144777 + v2, 13) * -1640531535;
        int r3 = Integer.rotateLeft(readIntLE(bytes, offset + 8) * -2048144777 + v3, 13) * -1640531535;
        int r4 = Integer.rotateLeft(readIntLE(bytes, offset + 12) * -2048144777 + v4, 13) * -1640531535;
        int[] s2 = this.state;
        s2[0] = r1;
        s2[1] = r2;
        s2[2] = r3;
        s2[3] = r4;
        // Reset so that the next input starts filling buffer from index 0.
        this.bufferSize = 0;
    }
}
