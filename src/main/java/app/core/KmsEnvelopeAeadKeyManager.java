/*
 * Manages tink keys of the KMS envelope AEAD type, stored as VersionedParams2 messages. Each key's
 * params carry a KEK URI and a DEK template. getPrimitive resolves the URI to a remote Aead
 * through the registered KMS clients and wraps it, with the template, in WrappedAead. The key
 * factory checks a KmsEnvelopeAeadKeyFormat and builds a version-0 key from it, and parseKey and
 * validateKey accept serialized keys only at that version.
 */
package app.core;

import com.google.crypto.tink.proto.KmsEnvelopeAeadKeyFormat;

import com.google.crypto.tink.KmsClients;

import com.google.crypto.tink.subtle.Validators;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.internal.KeyTypeManager;
import com.google.crypto.tink.internal.PrimitiveFactory;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.GeneralSecurityException;

// A copy of tink 1.12.0's KmsEnvelopeAeadKeyManager: KeyManagerBase is tink's KeyTypeManager, KeyPrimitiveFactory
// its PrimitiveFactory, EnvelopeKeyFormat the KmsEnvelopeAeadKeyFormat proto; KmsClients.getClient is get,
// ExtensionRegistryLite.getEmptyRegistry() getEmptyRegistry().
public final class KmsEnvelopeAeadKeyManager extends KeyTypeManager {

    public KmsEnvelopeAeadKeyManager() {
        super(
                VersionedParams2.class,
                new PrimitiveFactory(Aead.class) {
                    @Override
                    public final Object getPrimitive(MessageLite rawKey) throws GeneralSecurityException {
                        VersionedParams2 key = (VersionedParams2) rawKey;
                        String keyUri = key.getParams().getKekUri();
                        // The client is looked up on every call. KmsClients.get throws
                        // GeneralSecurityException when no registered client supports the URI, so
                        // creating the primitive fails.
                        Aead remoteAead = KmsClients.get(keyUri).getAead(keyUri);
                        return new WrappedAead(key.getParams().getDekTemplate(), remoteAead);
                    }
                });
    }

    @Override
    public final String getKeyType() {
        // Stored keys whose type URL equals this string are routed to this manager.
        return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
    }

    // KeyTypeManager's version and FIPS status, as tink's own manager gives them.
    @Override
    public final int getVersion() {
        return 0;
    }

    @Override
    public final TinkFipsUtil.AlgorithmFipsCompatibility fipsStatus() {
        // Marked as not FIPS compatible, so tink refuses this key type when it is restricted to
        // FIPS algorithms.
        return TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS;
    }

    @Override
    public final KeyData.KeyMaterialType keyMaterialType() {
        // REMOTE marks that the key encryption key stays in the KMS, and the stored key refers to
        // it by URI.
        return KeyData.KeyMaterialType.REMOTE;
    }

    @Override
    public final MessageLite parseKey(ByteString proto) throws InvalidProtocolBufferException {
        // Uses an empty extension registry; malformed bytes throw InvalidProtocolBufferException.
        return VersionedParams2.parseFrom(proto, ExtensionRegistryLite.getEmptyRegistry());
    }

    /**
     * validateVersion rejects versions above the manager's version. With getVersion at 0, a key of
     * version 1 throws GeneralSecurityException and a key of version 0 passes.
     */
    @Override
    public final void validateKey(MessageLite key) throws GeneralSecurityException {
        // tink 1.12.0's validateVersion also takes the highest version this manager accepts.
        Validators.validateVersion(((VersionedParams2) key).getVersion(), getVersion());
    }

    @Override
    public final KeyTypeManager.KeyFactory<KmsEnvelopeAeadKeyFormat, VersionedParams2> keyFactory() {
        return new KeyTypeManager.KeyFactory(KmsEnvelopeAeadKeyFormat.class) {
            @Override
            public final MessageLite parseKeyFormat(ByteString serializedKeyFormat)
                    throws InvalidProtocolBufferException {
                return KmsEnvelopeAeadKeyFormat.parseFrom(serializedKeyFormat, ExtensionRegistryLite.getEmptyRegistry());
            }

            @Override
            public final void validateKeyFormat(MessageLite rawKeyFormat) throws GeneralSecurityException {
                KmsEnvelopeAeadKeyFormat keyFormat = (KmsEnvelopeAeadKeyFormat) rawKeyFormat;
                // Both parts are required: an empty URI or a missing DEK template throws before
                // tink calls createKey with the format.
                if (keyFormat.getKekUri().isEmpty() || !keyFormat.hasDekTemplate()) {
                    throw new GeneralSecurityException(
                            "invalid key format: missing KEK URI or DEK template");
                }
            }

            @Override
            public final MessageLite createKey(MessageLite rawKeyFormat)
                    throws GeneralSecurityException {
                KmsEnvelopeAeadKeyFormat format = (KmsEnvelopeAeadKeyFormat) rawKeyFormat;
                // The builder's copy-on-write (o) and message (b) are protected in the shaded protobuf; its
                // setParams/clearVersion do these steps.
                VersionedParams2.Builder builder = VersionedParams2.newBuilder();
                builder.setParams(format);
                // Version 0 matches getVersion, so the created key passes validateKey.
                builder.clearVersion();
                return (VersionedParams2) builder.build();
            }
        };
    }
}
