/*
 * Parses a GIF stream held in a ByteBuffer into a GifHeader. parseHeader reads the signature, the
 * logical screen descriptor and an optional global color table, then walks the blocks until the
 * trailer, recording frames, timing, disposal and the loop count. The helpers read, readBlock,
 * readColorTable and skipBlocks all consume rawData and report failure by setting header.status to
 * 1 rather than throwing, so each step checks status before going on. Both rawData and header must
 * be set before parseHeader is called. block and blockSize hold the latest data sub-block read by
 * readBlock.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class GifHeaderParser {

    /**
     * Holds one data sub-block; 256 bytes covers the largest length a single size byte can declare
     * (255).
     */
    public final byte[] block = new byte[256];
    public int blockSize = 0;
    public ByteBuffer rawData;
    public GifHeader header;

    @NonNull
    public final GifHeader parseHeader() {
        if (this.rawData != null) {
            // A header already marked with an error is returned untouched, without reading
            // anything.
            if (!(this.header.status != 0)) {
                StringBuilder sb = new StringBuilder();
                // The first six bytes are the signature and version. Only the "GIF" prefix is
                // checked, so any version part is accepted.
                for (int i = 0; i < 6; i++) {
                    sb.append((char) read());
                }
                boolean hasTable = false;
                if (!sb.toString().startsWith("GIF")) {
                    this.header.status = 1;
                } else {
                    // Width and height are 16-bit values read in rawData's current byte order.
                    this.header.width = this.rawData.getShort();
                    this.header.height = this.rawData.getShort();
                    int packed = read();
                    GifHeader gifHeader = this.header;
                    // Bit 7 of the packed byte flags a global color table. Its low three bits n
                    // give 2^(n+1) entries, so n = 7 gives 256; the size is computed even when
                    // there is no table.
                    if ((packed & 128) != 0) {
                        hasTable = true;
                    }
                    gifHeader.hasGlobalColorTable = hasTable;
                    this.header.globalColorTableSize = (int) Math.pow(2.0d, ((double) (packed & 7)) + 1.0d);
                    this.header.backgroundIndex = read();
                    // Skips the pixel aspect ratio byte.
                    read();
                    if (this.header.hasGlobalColorTable && !(this.header.status != 0)) {
                        GifHeader withTable = this.header;
                        withTable.globalColorTable = readColorTable(withTable.globalColorTableSize);
                        GifHeader withBackground = this.header;
                        if (withBackground.globalColorTable != null) {
                            // backgroundIndex is 0–255 and the table array always has 256 slots,
                            // so this lookup stays in bounds even for a small table.
                            withBackground.backgroundColor = withBackground.globalColorTable[withBackground.backgroundIndex];
                        }
                    }
                }
                if (!(this.header.status != 0)) {
                    boolean done = false;
                    // Dispatches on the block introducer: 33 (0x21) starts an extension, 44 (0x2C)
                    // an image descriptor and 59 (0x3B) the trailer that ends parsing. Any other
                    // byte, including the 0 that read returns on underflow, marks an error.
                    while (!done && !(this.header.status != 0) && this.header.frameCount <= Integer.MAX_VALUE) {
                        int code = read();
                        if (code != 33) {
                            if (code != 44) {
                                if (code != 59) {
                                    this.header.status = 1;
                                } else {
                                    done = true;
                                }
                            } else {
                                GifHeader gifHeader = this.header;
                                // A graphic control extension creates a fresh frame just before
                                // its image; without one, the existing frame object is reused.
                                if (gifHeader.currentFrame == null) {
                                    gifHeader.currentFrame = new GifFrame();
                                }
                                this.header.currentFrame.x = this.rawData.getShort();
                                this.header.currentFrame.y = this.rawData.getShort();
                                this.header.currentFrame.width = this.rawData.getShort();
                                this.header.currentFrame.height = this.rawData.getShort();
                                int packedFields = read();
                                // Bit 7 flags a local color table and bit 6 interlacing, and the
                                // low three bits give the table size as for the global table.
                                boolean hasLocalTable = (packedFields & 128) != 0;
                                int tableSize = (int) Math.pow(2.0d, ((double) (packedFields & 7)) + 1.0d);
                                GifFrame frame = this.header.currentFrame;
                                frame.interlaced = (packedFields & 64) != 0;
                                if (hasLocalTable) {
                                    this.header.currentFrame.localColorTable = readColorTable(tableSize);
                                } else {
                                    this.header.currentFrame.localColorTable = null;
                                }
                                // dataStart points at the LZW minimum code size byte, so a decoder
                                // can later seek straight to the image data. The read and
                                // skipBlocks that follow step over that byte and the data
                                // sub-blocks.
                                this.header.currentFrame.dataStart = this.rawData.position();
                                read();
                                skipBlocks();
                                // Only frames whose data was skipped without error are counted and
                                // added to frames.
                                if (!(this.header.status != 0)) {
                                    GifHeader counted = this.header;
                                    counted.frameCount++;
                                    counted.frames.add(counted.currentFrame);
                                }
                            }
                        } else {
                            // Extension labels: 1 is plain text, 249 (0xF9) graphic control, 254
                            // comment and 255 application. Every extension except graphic control
                            // and the NETSCAPE2.0 application block is skipped whole.
                            int label = read();
                            if (label == 1) {
                                skipBlocks();
                            } else if (label != 249) {
                                if (label != 254) {
                                    if (label != 255) {
                                        skipBlocks();
                                    } else {
                                        readBlock();
                                        StringBuilder sb2 = new StringBuilder();
                                        // The application identifier and authentication code fill
                                        // the first 11 bytes of the block.
                                        for (int i2 = 0; i2 < 11; i2++) {
                                            sb2.append((char) this.block[i2]);
                                        }
                                        if (sb2.toString().equals("NETSCAPE2.0")) {
                                            do {
                                                readBlock();
                                                byte[] bArr = this.block;
                                                // A sub-block whose first byte is 1 carries the loop
                                                // count as a little-endian pair, so bytes 0x00, 0x01
                                                // give 256. Reading continues until the zero-length
                                                // terminator or an error.
                                                if (bArr[0] == 1) {
                                                    byte loopLow = bArr[1];
                                                    byte loopHigh = bArr[2];
                                                    this.header.loopCount = ((loopHigh & 255) << 8) | (loopLow & 255);
                                                }
                                                if (this.blockSize <= 0) {
                                                    break;
                                                }
                                            } while (!(this.header.status != 0));
                                        } else {
                                            skipBlocks();
                                        }
                                    }
                                } else {
                                    skipBlocks();
                                }
                            } else {
                                this.header.currentFrame = new GifFrame();
                                // Skips the block size byte of the graphic control extension.
                                read();
                                int packed = read();
                                GifFrame control = this.header.currentFrame;
                                // The disposal method sits in bits 2–4, and 0 (unspecified) is
                                // stored as 1. For packed 0x09, (0x09 & 0x1C) >> 2 = 2, and bit 0
                                // sets transparent.
                                int disposal = (packed & 28) >> 2;
                                control.disposal = disposal;
                                if (disposal == 0) {
                                    control.disposal = 1;
                                }
                                control.transparent = (packed & 1) != 0;
                                int delay = this.rawData.getShort();
                                // The delay is in hundredths of a second. Values below 2 become
                                // 10, then multiplying by 10 gives milliseconds: 5 becomes 50 ms
                                // and 0 becomes 100 ms.
                                if (delay < 2) {
                                    delay = 10;
                                }
                                GifFrame timed = this.header.currentFrame;
                                timed.delay = delay * 10;
                                timed.transparentIndex = read();
                                // Skips the block terminator.
                                read();
                            }
                        }
                    }
                    GifHeader result = this.header;
                    // A negative frameCount can only come from the counter overflowing, and it is
                    // treated as an error.
                    if (result.frameCount < 0) {
                        result.status = 1;
                    }
                }
            }
        } else {
            throw new IllegalStateException("You must call setData() before parseHeader()");
        }
        return this.header;
    }

    /**
     * Returns the next byte as 0–255. On underflow or any other exception it marks the header as
     * failed and returns 0, which the parse loop treats as an invalid code.
     */
    public final int read() {
        try {
            return this.rawData.get() & 255;
        } catch (Exception e) {
            this.header.status = 1;
            return 0;
        }
    }

    public final void readBlock() {
        // The first byte is the sub-block length; 0 marks a terminator and leaves block untouched.
        int size = read();
        this.blockSize = size;
        if (size > 0) {
            int total = 0;
            while (total < this.blockSize) {
                try {
                    int count = this.blockSize - total;
                    // The bulk get copies all the remaining bytes at once. If fewer are left it
                    // throws without copying, and status becomes 1.
                    this.rawData.get(this.block, total, count);
                    total += count;
                } catch (Exception e) {
                    this.header.status = 1;
                    return;
                }
            }
        }
    }

    @Nullable
    public final int[] readColorTable(int i) {
        int[] iArr;
        // Reads i RGB triples (3·i bytes) in one call. An underflow marks the error and returns
        // null rather than a partial table.
        byte[] bArr = new byte[(i * 3)];
        try {
            this.rawData.get(bArr);
            iArr = new int[256];
            int i2 = 0;
            for (int i3 = 0; i3 < i; i3++) {
                int i4 = i2 + 1;
                int red = bArr[i2] & 255;
                int i5 = i4 + 1;
                // Packs each triple as opaque ARGB, so r=0x12, g=0x34, b=0x56 becomes 0xFF123456.
                // The array always has 256 slots, and unused ones stay zero.
                iArr[i3] = (red << 16) | -16777216 | ((bArr[i4] & 255) << 8) | (bArr[i5] & 255);
                i2 = i5 + 1;
            }
        } catch (BufferUnderflowException e) {
            this.header.status = 1;
            iArr = null;
        }
        return iArr;
    }

    public final void skipBlocks() {
        int size;
        do {
            // Each sub-block starts with its length, and the position jumps past the data, clamped
            // to the buffer limit. A zero-length terminator or an underflow (read returns 0) ends
            // the loop.
            size = read();
            int position = this.rawData.position();
            ((Buffer) this.rawData).position(Math.min(size + position, this.rawData.limit()));
        } while (size > 0);
    }

    public final boolean hasError() {
        return this.header.status != 0;
    }

    /**
     * Returns the next two bytes as a signed short widened to int, in rawData's byte order.
     */
    public final int readShort() {
        return this.rawData.getShort();
    }
}
