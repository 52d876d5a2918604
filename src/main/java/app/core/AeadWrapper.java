/*
 * Combines a set of AEAD keys into one Aead. Encryption always uses the primary entry and puts
 * that entry's identifier in front of the inner ciphertext. Decryption uses the first 5 bytes to
 * find candidate entries and tries each on the rest of the input. If none succeeds, it tries every
 * raw entry on the whole input. The constructor picks the monitoring loggers once, and every later
 * encrypt or decrypt call reads them.
 */
package app.core;

import com.google.crypto.tink.subtle.Bytes;

import com.google.crypto.tink.internal.MonitoringUtil;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.PrimitiveWrapper;
import com.google.crypto.tink.internal.MutableMonitoringRegistry;
import com.google.crypto.tink.monitoring.MonitoringClient;
import com.google.crypto.tink.monitoring.MonitoringKeysetInfo;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Objects;
import java.util.logging.Logger;

// A copy of tink 1.12.0's AeadWrapper: PrimitiveFactory2 is tink's PrimitiveWrapper (createPrimitive is wrap,
// getKeyClass getInputPrimitiveClass) and the minified tink.c its PrimitiveSet (d() hasAnnotations, b the
// primary entry, b(prefix) getPrimitive, c() getRawPrimitives; an entry's a()/b/f getIdentifier/getPrimitive/getKeyId).
public final class AeadWrapper implements PrimitiveWrapper<Aead, Aead> {
    /**
     * JDK logger for the whole class; decrypt writes an INFO line here for each prefix-matched
     * entry that fails.
     */
    public static final Logger LOGGER = Logger.getLogger(AeadWrapper.class.getName());

    /**
     * Returns a new WrappedAead on each call; the wrapper holds no state of its own, so one
     * instance can serve any number of sets.
     */
    @Override
    public final Aead wrap(PrimitiveSet<Aead> primitives)
            throws GeneralSecurityException {
        return new WrappedAead(primitives);
    }

    /**
     * The input and output primitive classes are both Aead, so the entries are used as they are
     * and no conversion is needed.
     */
    @Override
    public final Class<Aead> getPrimitiveClass() {
        return Aead.class;
    }

    @Override
    public final Class<Aead> getInputPrimitiveClass() {
        return Aead.class;
    }

    /**
     * The Aead that wrap returns; it keeps the given primitive set and its two loggers for its
     * whole life.
     */
    public static final class WrappedAead implements Aead {
        public final MonitoringClient.Logger encLogger;
        public final MonitoringClient.Logger decLogger;
        /**
         * Provides the primary entry for encrypt, and the prefix and raw lookups for decrypt.
         */
        public final PrimitiveSet<Aead> primitiveSet;

        public WrappedAead(PrimitiveSet<Aead> primitiveSet) {
            this.primitiveSet = primitiveSet;

            // The monitoring client and keyset info are fetched, and createLogger is called for
            // the encrypt and decrypt APIs, only when the set carries annotations.
            if (primitiveSet.hasAnnotations()) {
                // MonitoringRegistry.GLOBAL is tink's global MutableMonitoringRegistry; createLogger takes the keyset
                // info, the primitive and the api.
                MonitoringClient monitor = MutableMonitoringRegistry.globalInstance().getMonitoringClient();
                MonitoringKeysetInfo keysetInfo = MonitoringUtil.getMonitoringKeysetInfo(primitiveSet);
                this.encLogger = MonitoringUtil.DO_NOTHING_LOGGER;
                monitor.createLogger(keysetInfo, "aead", "encrypt");
                this.decLogger = MonitoringUtil.DO_NOTHING_LOGGER;
                monitor.createLogger(keysetInfo, "aead", "decrypt");
            } else {
                // With no annotations, one no-op logger fills both fields and the monitoring
                // registry is never consulted.
                this.decLogger = this.encLogger = MonitoringUtil.DO_NOTHING_LOGGER;
            }
        }

        @Override
        public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
            try {
                // Output is the identifier bytes followed by the primitive's ciphertext; for
                // example, a 5-byte identifier and a 40-byte inner ciphertext give 45 bytes.
                byte[] result = Bytes.concat(
                        this.primitiveSet.getPrimary().getIdentifier(),
                        ((Aead) this.primitiveSet.getPrimary().getPrimitive()).encrypt(plaintext, associatedData)
                );

                MonitoringClient.Logger encLogger = this.encLogger;
                int keySize = this.primitiveSet.getPrimary().getKeyId();
                int dataSize = plaintext.length;

                Objects.requireNonNull(encLogger);
                return result;

            } catch (GeneralSecurityException failure) {

                Objects.requireNonNull(this.encLogger);
                // A failure from the primary primitive is rethrown unchanged once the logger has
                // been checked.
                throw failure;
            }
        }

        @Override
        public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
            // The input must be longer than 5 bytes to hold both an identifier and a body; an
            // input of 5 bytes or fewer goes straight to the raw-key loop.
            if (ciphertext.length > 5) {
                // These first 5 bytes are the lookup key; the candidates are the entries whose
                // identifier equals them.
                byte[] prefix = Arrays.copyOf(ciphertext, 5);
                // The body with the identifier removed is what each prefixed primitive produced,
                // because encrypt added the identifier outside it.
                byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
                // Matching entries are tried in the order the set returns them, and the first
                // success is returned.
                for (PrimitiveSet.Entry<Aead> entry : this.primitiveSet.getPrimitive(prefix)) {
                    try {
                        byte[] decrypted = entry.getPrimitive().decrypt(ciphertextNoPrefix, associatedData);
                        MonitoringClient.Logger decLogger = this.decLogger;
                        int dataSize = ciphertextNoPrefix.length;
                        Objects.requireNonNull(decLogger);
                        return decrypted;
                    } catch (GeneralSecurityException e) {
                        // The failure is logged and not rethrown, so the other candidates and then
                        // the raw keys still get a chance.
                        LOGGER.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
                    }
                }
            }

            // Fall back to keys without an output prefix
            for (PrimitiveSet.Entry<Aead> entry : this.primitiveSet.getRawPrimitives()) {
                try {
                    // Raw entries get the full input with nothing removed; each failure is
                    // swallowed, and the next raw entry is tried.
                    byte[] decrypted = entry.getPrimitive().decrypt(ciphertext, associatedData);
                    Objects.requireNonNull(this.decLogger);
                    return decrypted;
                } catch (GeneralSecurityException ignored) {
                }
            }

            Objects.requireNonNull(this.decLogger);
            // Reached only when no entry decrypted the input; the individual causes are dropped
            // and only this generic error is thrown.
            throw new GeneralSecurityException("decryption failed");
        }
    }

    /**
     * Shared wrapper instance; it is stateless, so one instance is enough.
     */
    public static final AeadWrapper INSTANCE = new AeadWrapper();
}
