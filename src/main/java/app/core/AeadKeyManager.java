package app.core;

import com.google.crypto.tink.Aead;

import com.google.crypto.tink.PrimitiveSet;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.logging.Logger;

public final class AeadKeyManager implements PrimitiveFactory2 {

    public static final Logger logger = Logger.getLogger(AeadKeyManager.class.getName());
    public static final AeadKeyManager INSTANCE = new AeadKeyManager();

    public static final class AeadPrimitive implements Aead {

        public final PrimitiveSet<Aead> keysetHandle;

        public final MetricsClient.EventLogger primaryPrimitive;

        public final MetricsClient.EventLogger fallbackPrimitive;

        public AeadPrimitive(PrimitiveSet keysetHandle) {
            this.keysetHandle = keysetHandle;
            if (keysetHandle.d()) {
                MetricsClient monitor = MetricsRegistry.GLOBAL.getClient();
                MetricsUtil.keysetInfo(keysetHandle);
                monitor.createLogger();
                this.primaryPrimitive = MetricsUtil.NO_OP_LOGGER;
                this.fallbackPrimitive = this.primaryPrimitive;
                monitor.createLogger();
            } else {
                this.primaryPrimitive = MetricsUtil.NO_OP_LOGGER;
                this.fallbackPrimitive = MetricsUtil.NO_OP_LOGGER;
            }
        }

        @Override
        public byte[] encrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
            try {
                byte[] concat = AdTraceReporter.concat(this.keysetHandle.b.a(), ((Aead) this.keysetHandle.b.b).encrypt(bArr, bArr2));
                int length = this.keysetHandle.b.f;
                int length2 = bArr.length;
                Objects.requireNonNull(this.primaryPrimitive);
                return concat;
            } catch (GeneralSecurityException e) {
                Objects.requireNonNull(this.primaryPrimitive);
                throw e;
            }
        }

        @Override
        public byte[] decrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
            // Try the keys matching the 5-byte prefix first, then the raw keys
            if (bArr.length > 5) {
                byte[] copyOf = Arrays.copyOf(bArr, 5);
                byte[] copyOfRange = Arrays.copyOfRange(bArr, 5, bArr.length);
                Iterator<PrimitiveSet.Entry<Aead>> it = this.keysetHandle.b(copyOf).iterator();
                while (it.hasNext()) {
                    try {
                        byte[] decrypt = it.next().b.decrypt(copyOfRange, bArr2);
                        int length = copyOfRange.length;
                        Objects.requireNonNull(this.fallbackPrimitive);
                        return decrypt;
                    } catch (GeneralSecurityException e) {
                        Logger logger = AeadKeyManager.logger;
                        StringBuilder sb = new StringBuilder();
                        sb.append("ciphertext prefix matches a key, but cannot decrypt: ");
                        sb.append(e);
                        logger.info(sb.toString());
                    }
                }
            }
            Iterator<PrimitiveSet.Entry<Aead>> it2 = this.keysetHandle.c().iterator();
            while (it2.hasNext()) {
                try {
                    byte[] decrypt2 = it2.next().b.decrypt(bArr, bArr2);
                    Objects.requireNonNull(this.fallbackPrimitive);
                    return decrypt2;
                } catch (GeneralSecurityException unused) {
                }
            }
            Objects.requireNonNull(this.fallbackPrimitive);
            throw new GeneralSecurityException("decryption failed");
        }
    }

    @Override
    public Class<Aead> getPrimitiveClass() {
        return Aead.class;
    }

    @Override
    public Object createPrimitive(PrimitiveSet cVar) throws GeneralSecurityException {
        return new AeadPrimitive(cVar);
    }

    @Override
    public Class<Aead> getKeyClass() {
        return Aead.class;
    }
}
