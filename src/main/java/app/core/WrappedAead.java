package app.core;

import com.google.crypto.tink.internal.KeyManagerRegistry;

import com.google.crypto.tink.KeyManager;

import com.google.crypto.tink.proto.KeyData;

import com.google.crypto.tink.Aead;

import com.google.crypto.tink.Registry;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.shaded.protobuf.MessageLite;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

public final class WrappedAead implements Aead {
    public static final byte[] EMPTY = new byte[0];
    // The DEK template (as in tink's KmsEnvelopeAead: KmsEnvelopeAeadKeyManager passes a KeyTemplate).
    public final KeyTemplate keyFormat;
    public final Aead helper;

    public WrappedAead(KeyTemplate keyFormat, Aead aead) {
        this.keyFormat = keyFormat;
        this.helper = aead;
    }

    @Override
    public final byte[] encrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        KeyTemplate format = this.keyFormat;
        // The minified tink.d is tink 1.12.0's Registry, whose key manager registry and newKey-allowed map
        // (d.a_5, d.c_4) are private; its public newKey(KeyTemplate) does this lookup, check and newKey.
        // AtomicReference<KeyManagerRegistry> registry = d.a_5;
        MessageLite newKey;
        synchronized (Registry.class) {
            // String typeUrl = format.getTypeUrl();
            // KeyManager keyManager = d.a_5.get().lookup(typeUrl).getKeyManager();
            // if (!(Boolean) d.c_4.get(format.getTypeUrl())) {
            //     throw new GeneralSecurityException("newKey-operation not permitted for key type " + format.getTypeUrl());
            // }
            // ByteString value = format.getValue();
            // newKey = ((KeyManager) keyManager).newKey(value);
            newKey = Registry.newKey(format);
        }
        byte[] dataKey = newKey.toByteArray();
        byte[] encryptedKey = this.helper.encrypt(dataKey, EMPTY);
        byte[] payload = Registry.getPrimitive(this.keyFormat.getTypeUrl(), ByteString.copyFrom(dataKey), Aead.class).encrypt(bArr, bArr2);
        return ByteBuffer.allocate(encryptedKey.length + 4 + payload.length).putInt(encryptedKey.length).put(encryptedKey).put(payload).array();
    }

    @Override
    public final byte[] decrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        try {
            ByteBuffer wrap = ByteBuffer.wrap(bArr);
            int i = wrap.getInt();
            if (i <= 0 || i > bArr.length - 4) {
                throw new GeneralSecurityException("invalid ciphertext");
            }
            byte[] bArr3 = new byte[i];
            wrap.get(bArr3, 0, i);
            byte[] bArr4 = new byte[wrap.remaining()];
            wrap.get(bArr4, 0, wrap.remaining());
            byte[] dataKey = this.helper.decrypt(bArr3, EMPTY);
            String typeUrl = this.keyFormat.getTypeUrl();
            // tink 1.12.0: Registry's key manager registry (d.a_5) is private; no public member does this.
            // AtomicReference<KeyManagerRegistry> registry = d.a_5;
            return Registry.getPrimitive(typeUrl, ByteString.copyFrom(dataKey), Aead.class).decrypt(bArr4, bArr2);
        } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException e) {
            throw new GeneralSecurityException("invalid ciphertext", e);
        }
    }
}
