package app.core;

import com.google.crypto.tink.proto.KmsEnvelopeAeadKeyFormat;

import com.google.crypto.tink.KmsClients;

import com.google.crypto.tink.subtle.Validators;

import com.google.crypto.tink.Aead;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.GeneralSecurityException;

public final class KmsEnvelopeAeadKeyManager extends KeyManagerBase {

    public KmsEnvelopeAeadKeyManager() {
        super(
                VersionedParams2.class,
                new KeyPrimitiveFactory(Aead.class) {
                    @Override
                    public final Object getPrimitive(MessageLite rawKey) throws GeneralSecurityException {
                        VersionedParams2 key = (VersionedParams2) rawKey;
                        String keyUri = key.getParams().getKekUri();
                        Aead remoteAead = KmsClients.getClient(keyUri).getAead(keyUri);
                        return new WrappedAead(key.getParams().getDekTemplate(), remoteAead);
                    }
                });
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
    }

    @Override
    public final KeyData.KeyMaterialType getKeyMaterialType() {
        return KeyData.KeyMaterialType.REMOTE;
    }

    @Override
    public final MessageLite parseKey(ByteString proto) throws InvalidProtocolBufferException {
        return VersionedParams2.parseFrom(proto, ExtensionRegistryLite.a());
    }

    @Override
    public final void validateKey(MessageLite key) throws GeneralSecurityException {
        Validators.validateVersion(((VersionedParams2) key).getVersion());
    }

    @Override
    public final KeyManagerBase.KeyFactory<EnvelopeKeyFormat, VersionedParams2> keyFactory() {
        return new KeyManagerBase.KeyFactory(EnvelopeKeyFormat.class) {
            @Override
            public final MessageLite parseKeyFormat(ByteString serializedKeyFormat)
                    throws InvalidProtocolBufferException {
                return EnvelopeKeyFormat.parseFrom(serializedKeyFormat, ExtensionRegistryLite.a());
            }

            @Override
            public final void validateKeyFormat(MessageLite rawKeyFormat) throws GeneralSecurityException {
                EnvelopeKeyFormat keyFormat = (EnvelopeKeyFormat) rawKeyFormat;
                if (keyFormat.getKekUri().isEmpty() || !keyFormat.hasDekTemplate()) {
                    throw new GeneralSecurityException(
                            "invalid key format: missing KEK URI or DEK template");
                }
            }

            @Override
            public final MessageLite createKey(MessageLite rawKeyFormat)
                    throws GeneralSecurityException {
                EnvelopeKeyFormat format = (EnvelopeKeyFormat) rawKeyFormat;
                GeneratedMessageLite.Builder builder = VersionedParams2.newBuilder();
                builder.o();
                VersionedParams2.setParams((VersionedParams2) builder.b, format);
                builder.o();
                VersionedParams2.clearVersion((VersionedParams2) builder.b);
                return (VersionedParams2) builder.build();
            }
        };
    }
}
