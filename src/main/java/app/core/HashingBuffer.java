/*
 * Streaming hasher that collects put values in a little-endian buffer and feeds subclasses
 * fixed-size chunks. processBlock gets each full chunk, processRemaining gets the tail when hash()
 * runs, and makeHashCode then gives the result. Subclasses supply those three steps, while this
 * class does the buffering and splitting.
 */
package app.core;

import com.google.common.hash.HashCode;
import com.google.common.hash.Hasher;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// A copy of guava's AbstractStreamingHasher; HashSink is guava's Hasher.
@CanIgnoreReturnValue
public abstract class HashingBuffer extends BaseHasher {
    /**
     * Number of bytes that must be waiting before flushBuffer calls processBlock; set equal to
     * chunkSize.
     */
    public final int bufferLimit;
    public final ByteBuffer byteBuffer;
    public final int chunkSize;

    public HashingBuffer(int i) {
        AppUtils.requireArgument(i % i == 0);

        // Extra 7 bytes leave room for a whole primitive write before flushing
        byteBuffer = ByteBuffer.allocate(i + 7).order(ByteOrder.LITTLE_ENDIAN);
        chunkSize = i;
        bufferLimit = i;
    }

    @Override
    public final Hasher putInt(int i) {
        byteBuffer.putInt(i);
        flushIfFull();
        return this;
    }

    @Override
    public final Hasher putChar(char c) {
        byteBuffer.putChar(c);
        flushIfFull();
        return this;
    }

    @Override
    public final HashCode hash() {
        // Full chunks are processed first. The flip then exposes the leftover bytes, which go to
        // processRemaining only if there are any, and position is moved to the limit to mark them
        // consumed.
        flushBuffer();
        byteBuffer.flip();
        if (byteBuffer.remaining() > 0) {
            processRemaining(byteBuffer);
            Buffer byteBuffer = this.byteBuffer;
            byteBuffer.position(byteBuffer.limit());
        }
        return makeHashCode();
    }

    @Override
    public final Hasher putBytes(ByteBuffer byteBuffer) {
        // The caller's byte order is switched to little-endian only for the copy and is restored
        // in finally, even if processing throws. The caller's position still advances past the
        // bytes read.
        ByteOrder order = byteBuffer.order();
        try {
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            putBuffer(byteBuffer);
            return this;
        } finally {
            byteBuffer.order(order);
        }
    }

    public final void flushBuffer() {
        byteBuffer.flip();
        // processBlock must advance the position by a whole chunk, or this loop never ends.
        while (byteBuffer.remaining() >= bufferLimit) {
            processBlock(byteBuffer);
        }
        // compact moves the unprocessed tail to the front and returns the buffer to write mode.
        byteBuffer.compact();

    }

    public final void flushIfFull() {
        // Fewer than 8 free bytes means the next putLong might not fit. Example with chunk 16 and
        // capacity 23: two putLong calls reach position 16 and leave 7 bytes free, so one block is
        // processed and the buffer empties.
        if (byteBuffer.remaining() < 8L) {
            flushBuffer();
        }
    }

    public final Hasher putBuffer(ByteBuffer byteBuffer) {
        // Input that fits is copied whole, then flushIfFull handles any shortage of space.
        if (byteBuffer.remaining() <= this.byteBuffer.remaining()) {
            this.byteBuffer.put(byteBuffer);
            flushIfFull();
            return this;
        }
        // Larger input first tops the buffer up to one chunk. Example with chunk 16, 5 bytes
        // buffered and 40 incoming: 11 bytes are copied and flushed as one block, a second 16-byte
        // block is taken straight from the input, and the last 13 bytes are kept in the buffer.
        int n = chunkSize - this.byteBuffer.position();
        for (int i = 0; i < n; i++) {
            this.byteBuffer.put(byteBuffer.get());
        }
        flushBuffer();
        while (byteBuffer.remaining() >= bufferLimit) {
            processBlock(byteBuffer);
        }
        this.byteBuffer.put(byteBuffer);
        return this;
    }

    @Override
    public final Hasher putLong(long j2) {
        byteBuffer.putLong(j2);
        flushIfFull();
        return this;
    }

    @Override
    public final Hasher putBytes(byte[] bArr, int i, int i2) {
        // Wraps the array without copying it; i is the offset and i2 the length.
        return putBuffer(ByteBuffer.wrap(bArr, i, i2).order(ByteOrder.LITTLE_ENDIAN));
    }

    public abstract void processBlock(ByteBuffer byteBuffer);

    public abstract void processRemaining(ByteBuffer byteBuffer);

    public abstract HashCode makeHashCode();

}
