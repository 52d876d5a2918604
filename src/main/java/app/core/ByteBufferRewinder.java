/*
 * Wraps one ByteBuffer so that every call to get the data returns that same buffer with its
 * position moved back to 0. The nested Factory builds one wrapper per model object.
 */
package app.core;

import com.bumptech.glide.load.data.DataRewinder;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Ensures that the .position() of yielded {@link java.nio.ByteBuffer}s is set to 0.
 */
public final class ByteBufferRewinder implements DataRewinder {
    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @NonNull
    @Override
    public final Object rewindAndGet() throws IOException {
        // Only the position is reset. The limit and the contents stay as earlier readers left
        // them.
        buffer.position(0);
        return buffer;
    }

    @Override
    public final void cleanup() {
        // Do nothing.
    }

    public static final class Factory implements DataRewinder.Factory {
        @NonNull
        @Override
        public final DataRewinder build(Object model) {
            // A model that is not a ByteBuffer fails here with a ClassCastException.
            ByteBuffer buffer = (ByteBuffer) model;
            return new ByteBufferRewinder(buffer);
        }

        @NonNull
        @Override
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
