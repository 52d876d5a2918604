package app.core;

import com.google.crypto.tink.subtle.Bytes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

/** Base class for ChaCha stream ciphers. */
public abstract class ChaChaCipherBase {
  public int[] state;
  public final int blockCounter;

  /** Creates a ChaCha cipher. */
  public ChaChaCipherBase(final byte[] key, final int blockCounter)
      throws InvalidKeyException {
    if (key.length != 32) {
      throw new InvalidKeyException("The key length in bytes must be 32.");
    }
    state = ChaCha20Core.toIntArray(key);
    this.blockCounter = blockCounter;
  }

  /**
   * Transforms the ChaCha state before starting the rounds depending on the variant. The input
   * state is built from the nonce.
   */
  public abstract int[] transformState(int[] state, int blockCounter);

  /** The length of the nonce in bytes the variant of ChaCha uses. */
  public abstract int nonceSize();

  public final ByteBuffer generateBlock(byte[] nonce, int counter) {
    int[] block = transformState(ChaCha20Core.toIntArray(nonce), counter);
    int[] x = block.clone();
    ChaCha20Core.doubleRounds(x);

    for (int i = 0; i < block.length; i++) {
      block[i] += x[i];
    }

    ByteBuffer buffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
    buffer.asIntBuffer().put(block, /*offset=*/0, /*len=*/16);
    return buffer;
  }


  /** Processes a ByteBuffer for encryption or decryption. */
  public final void processBytes(
      byte[] nonce, ByteBuffer output, ByteBuffer input)
      throws GeneralSecurityException {
    if (nonce.length != nonceSize()) {
      throw new GeneralSecurityException("The nonce length (in bytes) must be " + nonceSize());
    }

    int len = input.remaining();
    ByteBuffer stream;
    int numBlocks = len / 64 + 1;
    for (int i = 0; i < numBlocks; i++) {
      // The block counter starts at the value given to the constructor.
      stream = generateBlock(nonce, blockCounter + i);
      if (i == numBlocks - 1) {
        Bytes.xor(output, input, stream, len % 64);
      } else {
        Bytes.xor(output, input, stream, 64);
      }
    }
  }
}
