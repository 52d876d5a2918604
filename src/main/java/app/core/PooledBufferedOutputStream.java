/*
 * Buffers bytes in an array taken from a Glide ArrayPool and writes them to the wrapped stream
 * when the array fills, on flush, and on close. Close then returns the array to the pool.
 */
package app.core;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream {

    public ArrayPool pool;

    public byte[] buffer;

    public int count;

    @NonNull
    public final OutputStream out;

    public PooledBufferedOutputStream(@NonNull OutputStream out, @NonNull ArrayPool pool) {
        this.out = out;
        this.pool = pool;
        // Glide's ArrayPool.get may return an array longer than 65536, so the write logic uses
        // buffer.length and not this constant.
        buffer = pool.get(65536, byte[].class);
    }

    /**
     * Flush the internal buffer
     */
    private void flushBuffer() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
    }

    @Override
    public void write(@NonNull byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(@NonNull byte[] b, int off, int len) throws IOException {
        int written = 0;
        do {
            int remaining = len - written;
            int start = off + written;
            // Large writes bypass the buffer when it is empty
            if (count == 0 && remaining >= buffer.length) {
                out.write(b, start, remaining);
                return;
            }
            int toCopy = Math.min(remaining, buffer.length - count);
            System.arraycopy(b, start, buffer, count, toCopy);
            count += toCopy;
            written += toCopy;
            if (count == buffer.length) {
                flushBuffer();
            }
        } while (written < len);
    }

    @Override
    public void write(int b) throws IOException {
        // Only the low 8 bits of b are kept. A full buffer is flushed at once, so count never
        // reaches buffer.length when the method returns.
        buffer[count++] = (byte) b;
        if (count == buffer.length) {
            flushBuffer();
        }
    }

    @Override
    public void flush() throws IOException {
        flushBuffer();
        out.flush();
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        }  finally {
            // The wrapped stream is closed even if flushing throws.
            out.close();
        }
        if (buffer != null) {
            pool.put(buffer);
            // Nulling the field keeps a second close from putting the same array into the pool
            // again.
            buffer = null;
        }
    }
}
