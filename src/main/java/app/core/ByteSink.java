/*
 * Abstract byte destination that takes a ByteBuffer or an array slice; either write may throw
 * IOException.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class ByteSink {
    public abstract void write(ByteBuffer byteBuffer) throws IOException;

    public abstract void writeBytes(byte[] bArr, int i, int i2) throws IOException;
}
