package app.core;

import com.google.crypto.tink.internal.KeyManagerRegistry;

import com.google.crypto.tink.KeyManager;

import com.google.crypto.tink.proto.KeyData;

import com.google.crypto.tink.Aead;

import com.google.crypto.tink.d;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

public final class WrappedAead implements Aead {
    public static final byte[] EMPTY = new byte[0];
    public final KeyData keyFormat;
    public final Aead helper;

    public WrappedAead(KeyData keyFormat, Aead aead) {
        this.keyFormat = keyFormat;
        this.helper = aead;
    }

    @Override
    public final byte[] encrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        KeyData format = this.keyFormat;
        AtomicReference<KeyManagerRegistry> registry = d.a_5;
        com.google.crypto.tink.shaded.protobuf.w newKey;
        synchronized (d.class) {
            String typeUrl = format.getTypeUrl();
            KeyManager keyManager = d.a_5.get().lookup(typeUrl).getKeyManager();
            if (!(Boolean) d.c_4.get(format.getTypeUrl())) {
                throw new GeneralSecurityException("newKey-operation not permitted for key type " + format.getTypeUrl());
            }
            ByteString value = format.getValue();
            newKey = ((KeyManager) keyManager).newKey(value);
        }
        byte[] dataKey = newKey.d();
        byte[] encryptedKey = this.helper.encrypt(dataKey, EMPTY);
        byte[] payload = d.c(this.keyFormat.getTypeUrl(), ByteString.copyFrom(dataKey), Aead.class).encrypt(bArr, bArr2);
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
            AtomicReference<KeyManagerRegistry> registry = d.a_5;
            return d.c(typeUrl, ByteString.copyFrom(dataKey), Aead.class).decrypt(bArr4, bArr2);
        } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException e) {
            throw new GeneralSecurityException("invalid ciphertext", e);
        }
    }
}
