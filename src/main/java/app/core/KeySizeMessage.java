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

public final class KeySizeMessage extends GeneratedMessageLite<KeySizeMessage, KeySizeMessage.Builder> implements MessageLiteOrBuilder {
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    public static final int VERSION_FIELD_NUMBER = 3;
    private static final KeySizeMessage DEFAULT_INSTANCE;
    private static volatile Parser<KeySizeMessage> PARSER;
    private int keySize_;
    private int version_;

    public static final class Builder extends GeneratedMessageLite.Builder<KeySizeMessage, KeySizeMessage.Builder> implements MessageLiteOrBuilder {
        @Override
        public final MessageLite.Builder h(byte[] bytes) throws InvalidProtocolBufferException {
            q(bytes, 0, bytes.length);
            return this;
        }

        public Builder() {
            super(KeySizeMessage.getDefaultInstance());
        }

        @Override
        public final AbstractMessageLite.Builder c(byte[] bytes, int length) throws InvalidProtocolBufferException {
            q(bytes, 0, length);
            return this;
        }

        @Override
        public final MessageLite f() {
            return a_5;
        }
    }

    static {
        KeySizeMessage keySizeMessage = new KeySizeMessage();
        DEFAULT_INSTANCE = keySizeMessage;
        GeneratedMessageLite.registerDefaultInstance(KeySizeMessage.class, keySizeMessage);
    }

    public static KeySizeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setKeySize(KeySizeMessage message, int keySize) {
        message.keySize_ = keySize;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.p();
    }

    public static KeySizeMessage parseFrom(ByteString byteString, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, registry);
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    @Override
    public final Object q(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        Parser<KeySizeMessage> current;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new KeySizeMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"keySize_", "version_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<KeySizeMessage> parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (KeySizeMessage.class) {
                    current = PARSER;
                    if (current == null) {
                        current = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = current;
                    }
                }
                return current;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
