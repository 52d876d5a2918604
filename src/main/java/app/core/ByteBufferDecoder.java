/*
 * Wraps the array as a ByteBuffer without copying, so the buffer and the array share their
 * content.
 */
package app.core;

import java.nio.ByteBuffer;

public final class ByteBufferDecoder implements ByteArrayLoader.ByteArrayDecoder {
    @Override
    public final Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public final Object decode(byte[] bytes) {
        return ByteBuffer.wrap(bytes);
    }
}
