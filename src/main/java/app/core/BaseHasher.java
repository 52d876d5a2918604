/*
 * Turns every Hasher input into single bytes fed to putByte, which the Hasher interface leaves for
 * subclasses to implement along with hash(). Multi-byte values go low byte first, so
 * putInt(0x12345678) feeds 0x78, 0x56, 0x34, 0x12 in that order.
 */
package app.core;

import com.google.common.hash.Funnel;
import com.google.common.hash.Hasher;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Base of HashingBuffer (as guava's AbstractHasher, which guava keeps package-private): every
 * primitive is written as its little-endian bytes through putByte, which subclasses supply.
 */
public abstract class BaseHasher implements Hasher {

    @Override
    public Hasher putBoolean(boolean b) {
        return putByte(b ? (byte) 1 : (byte) 0);
    }

    @Override
    public Hasher putDouble(double d) {
        // Raw bits keep every NaN bit pattern distinct and make 0.0 and -0.0 hash differently.
        return putLong(Double.doubleToRawLongBits(d));
    }

    @Override
    public Hasher putFloat(float f) {
        return putInt(Float.floatToRawIntBits(f));
    }

    @Override
    public Hasher putUnencodedChars(CharSequence charSequence) {
        // Each char goes in as two bytes with no charset encoding, unlike putString.
        for (int i = 0, len = charSequence.length(); i < len; i++) {
            putChar(charSequence.charAt(i));
        }
        return this;
    }

    @Override
    public Hasher putString(CharSequence charSequence, Charset charset) {
        return putBytes(charSequence.toString().getBytes(charset));
    }

    @Override
    public Hasher putBytes(byte[] bytes) {
        return putBytes(bytes, 0, bytes.length);
    }

    @Override
    public Hasher putBytes(byte[] bytes, int off, int len) {
        // Checked before any byte is fed, so a rejected range leaves the hasher unchanged.
        if (off < 0 || len < 0 || off + len > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        for (int i = 0; i < len; i++) {
            putByte(bytes[off + i]);
        }
        return this;
    }

    @Override
    public Hasher putBytes(ByteBuffer b) {
        // Consumes the buffer: its position ends at its limit.
        while (b.hasRemaining()) {
            putByte(b.get());
        }
        return this;
    }

    @Override
    public Hasher putShort(short s) {
        putByte((byte) s);
        return putByte((byte) (s >>> 8));
    }

    @Override
    public Hasher putInt(int i) {
        for (int shift = 0; shift < 32; shift += 8) {
            putByte((byte) (i >>> shift));
        }
        return this;
    }

    @Override
    public Hasher putLong(long l) {
        for (int shift = 0; shift < 64; shift += 8) {
            putByte((byte) (l >>> shift));
        }
        return this;
    }

    @Override
    public Hasher putChar(char c) {
        putByte((byte) c);
        return putByte((byte) (c >>> 8));
    }

    @Override
    public <T> Hasher putObject(T instance, Funnel<? super T> funnel) {
        // The funnel writes the object's parts back into this hasher through the put methods.
        funnel.funnel(instance, this);
        return this;
    }
}
