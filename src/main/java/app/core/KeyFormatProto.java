package app.core;

import com.google.crypto.tink.shaded.protobuf.RawMessageInfo;

import com.google.crypto.tink.shaded.protobuf.Parser;

import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

import com.google.crypto.tink.shaded.protobuf.AbstractMessageLite;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.util.Objects;

public final class KeyFormatProto extends GeneratedMessageLite<KeyFormatProto, KeyFormatProto.Builder> implements MessageLiteOrBuilder {
    private static final KeyFormatProto DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 3;
    private static volatile Parser<KeyFormatProto> PARSER;
    private int keySize_;
    private KeyParams params_;
    private int version_;

    public static final class Builder extends GeneratedMessageLite.Builder<KeyFormatProto, Builder> implements MessageLiteOrBuilder {
        @Override
        public final MessageLite.Builder h(byte[] data) throws InvalidProtocolBufferException {
            q(data, 0, data.length);
            return this;
        }

        public Builder() {
            super(KeyFormatProto.getDefaultInstance());
        }

        @Override
        public final AbstractMessageLite.Builder c(byte[] data, int length) throws InvalidProtocolBufferException {
            q(data, 0, length);
            return this;
        }

        @Override
        public final MessageLite f() {
            return a_5;
        }
    }

    static {
        KeyFormatProto generatedMessageLite = new KeyFormatProto();
        DEFAULT_INSTANCE = generatedMessageLite;
        GeneratedMessageLite.B(KeyFormatProto.class, generatedMessageLite);
    }

    public static void setParams(KeyFormatProto message, KeyParams params) {
        Objects.requireNonNull(message);
        message.params_ = params;
    }

    @Override
    public final Object q(GeneratedMessageLite.MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyFormatProto();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"params_", "keySize_", "version_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<KeyFormatProto> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyFormatProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public static KeyFormatProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setKeySize(KeyFormatProto message, int keySize) {
        message.keySize_ = keySize;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.p();
    }

    public static KeyFormatProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.z(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    public final KeyParams getParams() {
        KeyParams keyParams = this.params_;
        return keyParams == null ? KeyParams.getDefaultInstance() : keyParams;
    }
}
