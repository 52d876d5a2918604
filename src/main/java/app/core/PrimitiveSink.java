package app.core;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.charset.Charset;

/**
 * A sink for primitive types such as {@code int}s, {@code long}s, and so forth.
 */
@CanIgnoreReturnValue
public interface PrimitiveSink {

  /**
   * Puts a byte array into this sink.
   *
   * @param bytes a bytes array
   */
  PrimitiveSink putBytes(byte[] bytes);

  /**
   * Puts an {@code int} into this sink.
   *
   * @param i an int
   */
  PrimitiveSink putInt(int i);

  /**
   * Puts a {@code long} into this sink.
   *
   * @param l a long
   */
  PrimitiveSink putLong(long l);

  /**
   * Puts a string into this sink using the given charset.
   *
   * @param charSequence a character sequence
   * @param charset a charset
   */
  PrimitiveSink putString(CharSequence charSequence, Charset charset);
}
