/*
 * Returns a fresh ByteArrayInputStream over the array, read in place without a copy and starting
 * at the first byte.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class StreamDecoder implements ByteArrayLoader.ByteArrayDecoder {
    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Object decode(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }
}
