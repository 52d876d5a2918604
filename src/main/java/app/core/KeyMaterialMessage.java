package app.core;

import com.google.crypto.tink.shaded.protobuf.RawMessageInfo;

import com.google.crypto.tink.shaded.protobuf.Parser;

import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.util.Objects;

public final class KeyMaterialMessage
        extends GeneratedMessageLite<KeyMaterialMessage, KeyMaterialMessage.Builder> implements MessageLiteOrBuilder {

    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    public final int getVersion() {
        return version_;
    }

    public static void clearVersion(KeyMaterialMessage message) {
        message.version_ = 0;
    }

    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private ByteString keyValue_;

    public final ByteString getKeyValue() {
        return keyValue_;
    }

    public static void setKeyValue(KeyMaterialMessage message, ByteString value) {
        Objects.requireNonNull(message);
        Objects.requireNonNull(value);
        message.keyValue_ = value;
    }

    {
        keyValue_ = ByteString.EMPTY;
    }

    public static KeyMaterialMessage parseFrom(
            ByteString data, com.google.crypto.tink.shaded.protobuf.j extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.z(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object q(GeneratedMessageLite.MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KeyMaterialMessage();
            }
            case NEW_BUILDER: {
                return new KeyMaterialMessage.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "version_",
                        "keyValue_",
                };
                String info =
                        "";
                return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<KeyMaterialMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyMaterialMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new GeneratedMessageLite.b<KeyMaterialMessage>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final KeyMaterialMessage DEFAULT_INSTANCE;

    static {
        KeyMaterialMessage defaultInstance = new KeyMaterialMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.B(KeyMaterialMessage.class, defaultInstance);
    }

    public static KeyMaterialMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KeyMaterialMessage> PARSER;

    public static final class Builder
            extends GeneratedMessageLite.a_2<KeyMaterialMessage, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(KeyMaterialMessage.getDefaultInstance());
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

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.p();
    }

}
