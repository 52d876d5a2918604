package app.core;

import com.google.crypto.tink.subtle.Bytes;

import com.google.crypto.tink.internal.MonitoringUtil;

import com.google.crypto.tink.Aead;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Objects;
import java.util.logging.Logger;

public final class AeadWrapper implements PrimitiveFactory2 {
    public static final Logger LOGGER = Logger.getLogger(AeadWrapper.class.getName());

    @Override
    public final Object createPrimitive(com.google.crypto.tink.c primitives)
            throws GeneralSecurityException {
        return new WrappedAead(primitives);
    }

    @Override
    public final Class<Aead> getPrimitiveClass() {
        return Aead.class;
    }

    @Override
    public final Class<Aead> getKeyClass() {
        return Aead.class;
    }

    public static final class WrappedAead implements Aead {
        public final MonitoringClient.Logger encLogger;
        public final MonitoringClient.Logger decLogger;
        public final com.google.crypto.tink.c<Aead> primitiveSet;

        public WrappedAead(com.google.crypto.tink.c<Aead> primitiveSet) {
            this.primitiveSet = primitiveSet;

            if (primitiveSet.d()) {
                MonitoringClient monitor = MonitoringRegistry.GLOBAL.getMonitoringClient();
                MonitoringUtil.getKeysetInfo(primitiveSet);
                this.encLogger = MonitoringUtil.DO_NOTHING_LOGGER;
                monitor.createLogger();
                this.decLogger = MonitoringUtil.DO_NOTHING_LOGGER;
                monitor.createLogger();
            } else {
                this.decLogger = this.encLogger = MonitoringUtil.DO_NOTHING_LOGGER;
            }
        }

        @Override
        public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
            try {
                byte[] result = Bytes.concat(
                        this.primitiveSet.b.a(),
                        ((Aead) this.primitiveSet.b.b).encrypt(plaintext, associatedData)
                );

                MonitoringClient.Logger encLogger = this.encLogger;
                int keySize = this.primitiveSet.b.f;
                int dataSize = plaintext.length;

                Objects.requireNonNull(encLogger);
                return result;

            } catch (GeneralSecurityException failure) {

                Objects.requireNonNull(this.encLogger);
                throw failure;
            }
        }

        @Override
        public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
            if (ciphertext.length > 5) {
                byte[] prefix = Arrays.copyOf(ciphertext, 5);
                byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
                for (com.google.crypto.tink.c.c_2<Aead> entry : this.primitiveSet.b(prefix)) {
                    try {
                        byte[] decrypted = entry.b.decrypt(ciphertextNoPrefix, associatedData);
                        MonitoringClient.Logger decLogger = this.decLogger;
                        int dataSize = ciphertextNoPrefix.length;
                        Objects.requireNonNull(decLogger);
                        return decrypted;
                    } catch (GeneralSecurityException e) {
                        LOGGER.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
                    }
                }
            }

            // Fall back to keys without an output prefix
            for (com.google.crypto.tink.c.c_2<Aead> entry : this.primitiveSet.c()) {
                try {
                    byte[] decrypted = entry.b.decrypt(ciphertext, associatedData);
                    Objects.requireNonNull(this.decLogger);
                    return decrypted;
                } catch (GeneralSecurityException ignored) {
                }
            }

            Objects.requireNonNull(this.decLogger);
            throw new GeneralSecurityException("decryption failed");
        }
    }

    public static final AeadWrapper INSTANCE = new AeadWrapper();
}
