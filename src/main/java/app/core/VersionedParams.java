package app.core;

import com.google.crypto.tink.shaded.protobuf.RawMessageInfo;

import com.google.crypto.tink.shaded.protobuf.Parser;

import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.util.Objects;

public final class VersionedParams extends GeneratedMessageLite<VersionedParams, VersionedParams.VersionedParamsBuilder> implements MessageLiteOrBuilder{
    private static final VersionedParams DEFAULT_INSTANCE;

    public static final int PARAMS_FIELD_NUMBER = 2;
    private KeyParams params_;

    private static volatile Parser<VersionedParams> PARSER;

    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    public VersionedParams() {
    }

    public static VersionedParams.VersionedParamsBuilder newBuilder() {
        return (VersionedParams.VersionedParamsBuilder)DEFAULT_INSTANCE.p();
    }

    public static VersionedParams parseFrom(ByteString data, com.google.crypto.tink.shaded.protobuf.j extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.z(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    static {
        VersionedParams instance = new VersionedParams();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.B(VersionedParams.class, instance);
    }
    public static void setParams(VersionedParams message, KeyParams value) {
        Objects.requireNonNull(message);
        Objects.requireNonNull(value);
        message.params_ = value;
    }


    public final KeyParams getParams() {
        KeyParams m = null;
        m = this.params_;
        if (m == null) {
            m = KeyParams.getDefaultInstance();
        }
        return m;
    }

    public static void clearVersion(VersionedParams message) {
        message.version_ = 0;
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override
    public final Object q(GeneratedMessageLite.MethodToInvoke method) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedParams();
            case NEW_BUILDER:
                return new VersionedParams.VersionedParamsBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"version_", "params_"};
                RawMessageInfo info = new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
                return info;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized(VersionedParams.class) {
                        parser = VersionedParams.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.b<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final static class VersionedParamsBuilder extends GeneratedMessageLite.a_2<VersionedParams, VersionedParams.VersionedParamsBuilder> implements MessageLiteOrBuilder {
        public VersionedParamsBuilder() {
            super(VersionedParams.getDefaultInstance());
        }

        @Override
        public final com.google.crypto.tink.shaded.protobuf.w.a_2 h(byte[] bytes) throws InvalidProtocolBufferException {
            q(bytes, 0, bytes.length);
            return this;
        }

        @Override
        public final com.google.crypto.tink.shaded.protobuf.a_2.a_3 c(byte[] bytes, int length)
                throws InvalidProtocolBufferException {
            q(bytes, 0, length);
            return this;
        }

        @Override
        public final com.google.crypto.tink.shaded.protobuf.w f() {
            return a_5;
        }
    }

    public static VersionedParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
