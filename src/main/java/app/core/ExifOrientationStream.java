/*
 * Wraps an image stream and inserts a fixed header block and one orientation byte after the
 * source's first two bytes. Delivery follows the bytesRead counter. Positions 0–1 come from the
 * source, positions 2–30 come from EXIF_HEADER, position 31 is the orientation byte, and later
 * positions come from the source again, starting at its third byte. Mark and reset throw, because
 * the counter cannot be rewound.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationStream extends FilterInputStream {
    public static final byte[] EXIF_HEADER = {-1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0, 0, 0, 8, 0, 1, 1, 18, 0, 2, 0, 0, 0, 1, 0};
    /**
     * The value 31 is two source bytes plus the 29 table bytes. The table covers positions 2
     * through 30, so the orientation byte sits at position 31.
     */
    public static final int HEADER_LENGTH = 31;
    public final byte orientationByte;
    /**
     * This counts every byte handed out, inserted ones included, so after the insert the source
     * offset is bytesRead minus 30.
     */
    public int bytesRead;

    public ExifOrientationStream(InputStream in, int orientation) {
        super(in);
        // Only -1 through 8 are accepted, so the narrowing to byte below never loses bits.
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException(DebugLog.appendInt("Cannot add invalid orientation: ", orientation));
        }
        this.orientationByte = (byte) orientation;
    }

    @Override
    public void mark(int readlimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        int b;
        if (bytesRead < 2 || bytesRead > HEADER_LENGTH) {
            b = super.read();
        } else if (bytesRead == HEADER_LENGTH) {
            b = orientationByte;
        } else {
            // The mask returns the table byte as 0–255, as InputStream.read requires.
            b = EXIF_HEADER[bytesRead - 2] & 0xFF;
        }

        if (b != -1) {
            ++bytesRead;
        }

        return b;
    }

    @Override
    public long skip(long n) throws IOException {
        long read = super.skip(n);
        if (read > 0) {
            // A skip moves the counter as well, so any later reads below position 31 still pick
            // the matching table bytes.
            bytesRead = (int) ((long) bytesRead + read);
        }
        return read;
    }

    @Override
    public int read(@NonNull byte[] buffer, int offset, int length) throws IOException {
        int n;
        if (bytesRead > HEADER_LENGTH) {
            n = super.read(buffer, offset, length);
        } else if (bytesRead == HEADER_LENGTH) {
            buffer[offset] = orientationByte;
            n = 1;
        } else if (bytesRead < 2) {
            // This reads only what is left before position 2, so the insert always starts exactly
            // at position 2.
            n = super.read(buffer, offset, 2 - bytesRead);
        } else {
            // For example, a read of length 3 at position 29 copies table indices 27 and 28 and
            // returns 2. The next read returns only the orientation byte.
            n = Math.min(HEADER_LENGTH - bytesRead, length);
            System.arraycopy(EXIF_HEADER, bytesRead - 2, buffer, offset, n);
        }

        if (n > 0) {
            bytesRead += n;
        }

        return n;
    }

    @Override
    public void reset() throws IOException {
        throw new UnsupportedOperationException();
    }
}
