/*
 * Protobuf-lite message holding an int version (field 1) and a KmsEnvelopeAeadKeyFormat params
 * (field 2). Instances come from Builder, which copies before each change, or from parsing bytes;
 * dynamicMethod supplies instances, builders, schema, the default instance and the parser. The
 * default instance is created and registered when the class loads.
 */
package app.core;

import com.google.crypto.tink.proto.KmsEnvelopeAeadKeyFormat;

import com.google.crypto.tink.shaded.protobuf.Parser;

import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class VersionedParams2 extends
        GeneratedMessageLite<VersionedParams2, VersionedParams2.Builder> implements
        MessageLiteOrBuilder {

    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    public final int getVersion() {
        return version_;
    }

    public static final int PARAMS_FIELD_NUMBER = 2;
    private KmsEnvelopeAeadKeyFormat params_;

    public final KmsEnvelopeAeadKeyFormat getParams() {
        // Never returns null: reading params before any set yields KmsEnvelopeAeadKeyFormat's
        // default instance.
        return params_ == null ? KmsEnvelopeAeadKeyFormat.getDefaultInstance() : params_;
    }

    private void setParams(KmsEnvelopeAeadKeyFormat value) {
        // getClass() throws NullPointerException on a null value, so params_ only goes from unset
        // to a non-null message.
        value.getClass();
        params_ = value;
    }

    public static VersionedParams2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedParams2 parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Parsing starts from the default instance and throws InvalidProtocolBufferException on
        // malformed bytes.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    VersionedParams2, Builder> implements
            MessageLiteOrBuilder {
        public Builder() {
            super(VersionedParams2.getDefaultInstance());
        }

        // The generated setters KmsEnvelopeAeadKeyManager uses; copyOnWrite and instance are protected here.
        public final Builder setParams(KmsEnvelopeAeadKeyFormat value) {
            // copyOnWrite gives the builder its own copy before the first change, so messages
            // already built from it stay unchanged.
            copyOnWrite();
            VersionedParams2.setParams(instance, value);
            return this;
        }

        public final Builder clearVersion() {
            copyOnWrite();
            // Resets version to 0, the proto3 default, which is not written on the wire.
            VersionedParams2.clearVersion(instance);
            return this;
        }

        @Override
        public final Builder mergeFrom(byte[] data)
                throws InvalidProtocolBufferException {
            // Merges the whole array: scalar fields present in the bytes overwrite this builder's
            // values, while message fields such as params merge into the existing value.
            super.mergeFrom(data, 0, data.length);
            return this;
        }

        @Override
        public final Builder mergeFrom(byte[] data, int offset, int length)
                throws InvalidProtocolBufferException {
            super.mergeFrom(data, offset, length);
            return this;
        }

        @Override
        public final VersionedParams2 getDefaultInstanceForType() {
            return super.getDefaultInstanceForType();
        }
    }

    // Written against a minified protobuf: tink-android 1.12.0 names q dynamicMethod, the builder's h/c/f
    // mergeFrom/mergeFrom(offset dropped)/getDefaultInstanceForType, p/B/z createBuilder/registerDefaultInstance/parseFrom.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VersionedParams2();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Names the backing fields in field-number order, version_ then params_, for the
                // runtime's schema.
                Object[] objects = new Object[] {
                        "version_",
                        "params_",
                };
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<VersionedParams2> parser = PARSER;
                // The volatile PARSER is read outside the lock and again inside it, so concurrent
                // first calls still store a single parser.
                if (parser == null) {
                    synchronized (VersionedParams2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<VersionedParams2>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Reports the message as initialized, since neither field is required.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                // Initialization never fails here, so there is nothing to memoize and the call
                // returns null.
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final VersionedParams2 DEFAULT_INSTANCE;
    static {
        // Registering the default instance at class load lets GeneratedMessageLite find it by
        // class before any parse or builder call.
        VersionedParams2 defaultInstance = new VersionedParams2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                VersionedParams2.class, defaultInstance);
    }

    public static void clearVersion(VersionedParams2 paramsProto) {
        paramsProto.version_ = 0;
    }

    public static void setParams(VersionedParams2 paramsProto, KmsEnvelopeAeadKeyFormat params) {
        paramsProto.setParams(params);
    }

    /**
     * Stays null until the first GET_PARSER request creates it.
     */
    private static volatile Parser<VersionedParams2> PARSER;

}
