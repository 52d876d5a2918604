/*
 * Reads US-ASCII lines from an InputStream through an 8192-byte buffer, splitting on '\n' and
 * dropping one '\r' just before it. readLine first scans the buffered window pos..limit. Only when
 * no newline is left does it copy the remainder into a growing byte stream and refill repeatedly.
 * readLine and close both lock on the stream, and a null buffer marks the reader as closed.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class LineReader implements Closeable {
    public byte[] buffer;
    public final Charset charset;
    public int limit;
    public int pos;
    public final InputStream stream;

    public LineReader(InputStream inputStream, Charset charset) {
        // A null charset throws NullPointerException, and any charset other than US-ASCII is
        // rejected.
        if (charset == null) {
            throw null;
        } else if (charset.equals(StandardCharsets.US_ASCII)) {
            this.stream = inputStream;
            this.charset = charset;
            this.buffer = new byte[8192];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    public final void fillBuffer() throws IOException {
        InputStream inputStream = this.stream;
        byte[] bArr = this.buffer;
        int read = inputStream.read(bArr, 0, bArr.length);
        // End of stream throws EOFException, so a last line without a trailing newline is never
        // returned. Otherwise the window resets to the bytes just read.
        if (read != -1) {
            this.pos = 0;
            this.limit = read;
            return;
        }
        throw new EOFException();
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.stream) {
            // A second close does nothing, and later readLine calls fail with IOException.
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }

    public final String readLine() throws IOException {
        int i;
        synchronized (this.stream) {
            if (this.buffer != null) {
                if (this.pos >= this.limit) {
                    fillBuffer();
                }
                // Fast path for a newline inside the current window. For "ab\r\ncd" at pos 0 the
                // newline is at index 3 and the '\r' at 2 is excluded, so the line is "ab" and pos
                // becomes 4.
                for (int i2 = this.pos; i2 != this.limit; i2++) {
                    byte[] bArr = this.buffer;
                    if (bArr[i2] == 10) {
                        int i3 = this.pos;
                        // The '\r' check runs only for a non-empty line, so index i2 - 1 never
                        // falls before pos.
                        if (i2 != i3) {
                            int i4 = i2 - 1;
                            if (bArr[i4] != 13) {
                                i4 = i2;
                            }
                            i = i4 - i3;
                        } else {
                            i = i2 - i3;
                        }
                        String str = new String(bArr, i3, i, this.charset.name());
                        this.pos = i2 + 1;
                        return str;
                    }
                }
                ByteArrayOutputStream r0 = new ByteArrayOutputStream((this.limit - this.pos) + 80) {

                    @Override
                    public final String toString() {
                        int i = this.count;
                        // drop a trailing carriage return
                        if (i > 0 && this.buf[i - 1] == 13) {
                            i--;
                        }
                        try {
                            return new String(this.buf, 0, i, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };
                while (true) {
                    byte[] bArr2 = this.buffer;
                    int i5 = this.pos;
                    r0.write(bArr2, i5, this.limit - i5);
                    // limit is set to -1 before refilling. If fillBuffer then throws, the next
                    // call sees pos >= limit and refills instead of returning bytes already
                    // copied.
                    this.limit = -1;
                    fillBuffer();
                    int i6 = this.pos;
                    int i7 = this.limit;
                    // A newline at the very start of the new buffer adds nothing more to the line.
                    // If there is no newline, the whole buffer is appended and the outer loop
                    // refills.
                    while (i6 != i7) {
                        if (this.buffer[i6] == 10) {
                            int i8 = this.pos;
                            if (i6 != i8) {
                                r0.write(this.buffer, i8, i6 - i8);
                            }
                            this.pos = i6 + 1;
                            return r0.toString();
                        }
                        i6++;
                    }
                }
            } else {
                throw new IOException("LineReader is closed");
            }
        }
    }
}
