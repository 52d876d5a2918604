/*
 * Turns a set of Aead keys into a single Aead. Encryption always uses the primary entry and puts
 * that entry's identifier in front of the output. Decryption picks candidate keys from the leading
 * identifier bytes and falls back to keys stored without one. wrap builds an AeadPrimitive around
 * the set, and INSTANCE is one shared wrapper object.
 */
package app.core;

import com.google.crypto.tink.Aead;

import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.PrimitiveWrapper;
import com.google.crypto.tink.internal.MonitoringUtil;
import com.google.crypto.tink.internal.MutableMonitoringRegistry;
import com.google.crypto.tink.monitoring.MonitoringClient;
import com.google.crypto.tink.subtle.Bytes;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.logging.Logger;

// Another copy of tink 1.12.0's AeadWrapper: PrimitiveFactory2 is tink's PrimitiveWrapper (createPrimitive is
// wrap, getKeyClass getInputPrimitiveClass), MetricsClient/MetricsRegistry/MetricsUtil tink's MonitoringClient,
// MutableMonitoringRegistry and MonitoringUtil; PrimitiveSet's minified d()/b/b(prefix)/c() and an entry's
// a()/b/f are hasAnnotations/getPrimary/getPrimitive/getRawPrimitives and getIdentifier/getPrimitive/getKeyId.
public final class AeadKeyManager implements PrimitiveWrapper<Aead, Aead> {

    /**
     * Shared by every AeadPrimitive; decrypt logs each prefix-matched key that fails, at info
     * level, before trying the next one.
     */
    public static final Logger logger = Logger.getLogger(AeadKeyManager.class.getName());
    public static final AeadKeyManager INSTANCE = new AeadKeyManager();

    public static final class AeadPrimitive implements Aead {

        /**
         * The wrapped key set: its primary entry drives encryption, and its prefix and raw lookups
         * drive decryption.
         */
        public final PrimitiveSet<Aead> keysetHandle;

        public final MonitoringClient.Logger primaryPrimitive;

        public final MonitoringClient.Logger fallbackPrimitive;

        public AeadPrimitive(PrimitiveSet keysetHandle) {
            this.keysetHandle = keysetHandle;
            // Annotations only decide whether the global registry is asked for encrypt and decrypt
            // loggers; both fields take DO_NOTHING_LOGGER in either branch.
            if (keysetHandle.hasAnnotations()) {
                MonitoringClient monitor = MutableMonitoringRegistry.globalInstance().getMonitoringClient();
                com.google.crypto.tink.monitoring.MonitoringKeysetInfo keysetInfo = MonitoringUtil.getMonitoringKeysetInfo(keysetHandle);
                monitor.createLogger(keysetInfo, "aead", "encrypt");
                this.primaryPrimitive = MonitoringUtil.DO_NOTHING_LOGGER;
                this.fallbackPrimitive = this.primaryPrimitive;
                monitor.createLogger(keysetInfo, "aead", "decrypt");
            } else {
                this.primaryPrimitive = MonitoringUtil.DO_NOTHING_LOGGER;
                this.fallbackPrimitive = MonitoringUtil.DO_NOTHING_LOGGER;
            }
        }

        @Override
        public byte[] encrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
            // Output is the primary entry's identifier bytes followed by the ciphertext from its
            // primitive, so decrypt can find the key from the leading bytes. A failure from the
            // primitive is rethrown unchanged.
            try {
                // AdTraceReporter.concat is tink's Bytes.concat.
                byte[] concat = Bytes.concat(this.keysetHandle.getPrimary().getIdentifier(), ((Aead) this.keysetHandle.getPrimary().getPrimitive()).encrypt(bArr, bArr2));
                int length = this.keysetHandle.getPrimary().getKeyId();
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
                // Example: a 30-byte input splits into a 5-byte prefix and a 25-byte body, and
                // each matching key gets only the body plus the same associated data. Inputs of 5
                // bytes or fewer skip this step because they hold no body.
                byte[] copyOf = Arrays.copyOf(bArr, 5);
                byte[] copyOfRange = Arrays.copyOfRange(bArr, 5, bArr.length);
                Iterator<PrimitiveSet.Entry<Aead>> it = this.keysetHandle.getPrimitive(copyOf).iterator();
                while (it.hasNext()) {
                    try {
                        byte[] decrypt = it.next().getPrimitive().decrypt(copyOfRange, bArr2);
                        int length = copyOfRange.length;
                        Objects.requireNonNull(this.fallbackPrimitive);
                        return decrypt;
                    } catch (GeneralSecurityException e) {
                        // A matching prefix can still come with data that key cannot open, so the
                        // failure is logged and the next entry with that prefix is tried.
                        Logger logger = AeadKeyManager.logger;
                        StringBuilder sb = new StringBuilder();
                        sb.append("ciphertext prefix matches a key, but cannot decrypt: ");
                        sb.append(e);
                        logger.info(sb.toString());
                    }
                }
            }
            // Raw entries get the whole input, prefix bytes included, since their ciphertexts
            // carry no identifier; their failures are ignored silently.
            Iterator<PrimitiveSet.Entry<Aead>> it2 = this.keysetHandle.getRawPrimitives().iterator();
            while (it2.hasNext()) {
                try {
                    byte[] decrypt2 = it2.next().getPrimitive().decrypt(bArr, bArr2);
                    Objects.requireNonNull(this.fallbackPrimitive);
                    return decrypt2;
                } catch (GeneralSecurityException unused) {
                }
            }
            Objects.requireNonNull(this.fallbackPrimitive);
            // Reached only when no prefix-matched entry and no raw entry could decrypt the input.
            throw new GeneralSecurityException("decryption failed");
        }
    }

    /**
     * Input and output primitive types are both Aead, so wrapping keeps the same interface.
     */
    @Override
    public Class<Aead> getPrimitiveClass() {
        return Aead.class;
    }

    @Override
    public Aead wrap(PrimitiveSet<Aead> cVar) throws GeneralSecurityException {
        // A new wrapper on every call; it holds the given set by reference.
        return new AeadPrimitive(cVar);
    }

    @Override
    public Class<Aead> getInputPrimitiveClass() {
        return Aead.class;
    }
}
