/*
 * Static building blocks of the ChaCha20 core. initState loads the four constant words and an
 * eight-word key into a state array, doubleRounds scrambles that array in place with ten double
 * rounds, and toIntArray turns little-endian bytes into words. State is shared only through the
 * caller's array, which must hold at least 16 ints before doubleRounds runs.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public final class ChaCha20Core {
    /**
     * Sixteen bytes, read as four little-endian words, that fill state[0..3].
     */
    public static final int[] sigma = toIntArray(new byte[]{101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});

    public static void quarterRound(int[] state, int a, int b, int c, int d) {
        state[a] = state[a] + state[b];
        state[d] = state[a] ^ state[d];
        state[d] = Integer.rotateLeft(state[d], 16);
        state[c] = state[c] + state[d];
        state[b] = state[b] ^ state[c];
        state[b] = Integer.rotateLeft(state[b], 12);
        state[a] = state[a] + state[b];
        state[d] = state[a] ^ state[d];
        state[d] = Integer.rotateLeft(state[d], 8);
        state[c] = state[c] + state[d];
        state[b] = state[b] ^ state[c];
        state[b] = Integer.rotateLeft(state[b], 7);
    }

    /**
     * Fills state[0..11] only; words 12..15 are left to the caller to set before doubleRounds
     * reads them.
     */
    public static void initState(int[] state, int[] key) {
        System.arraycopy(sigma, 0, state, 0, sigma.length);
        System.arraycopy(key, 0, state, sigma.length, 8);
    }

    public static void doubleRounds(int[] state) {
        for (int i = 0; i < 10; ++i) {
            quarterRound(state, 0, 4, 8, 12);
            quarterRound(state, 1, 5, 9, 13);
            quarterRound(state, 2, 6, 10, 14);
            quarterRound(state, 3, 7, 11, 15);
            quarterRound(state, 0, 5, 10, 15);
            quarterRound(state, 1, 6, 11, 12);
            quarterRound(state, 2, 7, 8, 13);
            quarterRound(state, 3, 4, 9, 14);
        }
    }

    /**
     * Bytes beyond a multiple of four are dropped, so 6 bytes give one int.
     */
    public static int[] toIntArray(byte[] source) {
        java.nio.IntBuffer ib = ByteBuffer.wrap(source).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] dest = new int[ib.remaining()];
        ib.get(dest);
        return dest;
    }
}
