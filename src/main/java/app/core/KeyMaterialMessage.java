/*
 * A lite protobuf message with an int version (field 1) and a byte-string key value (field 3),
 * built on GeneratedMessageLite. The runtime calls dynamicMethod to get new instances, builders,
 * message info, the default instance and a parser that is created on first use. One default
 * instance is registered when the class loads; it serves as the prototype for builders and
 * parsing. The static setters change the given message in place instead of returning a copy.
 */
package app.core;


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

    /**
     * Resets the version to 0 directly on the given message.
     */
    public static void clearVersion(KeyMaterialMessage message) {
        message.version_ = 0;
    }

    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private ByteString keyValue_;

    public final ByteString getKeyValue() {
        return keyValue_;
    }

    /**
     * Both the message and the value must be non-null; either null throws NullPointerException
     * before anything is written.
     */
    public static void setKeyValue(KeyMaterialMessage message, ByteString value) {
        Objects.requireNonNull(message);
        Objects.requireNonNull(value);
        message.keyValue_ = value;
    }

    {
        // The instance initialiser makes every new message start with an empty key value, so
        // getKeyValue never returns null.
        keyValue_ = ByteString.EMPTY;
    }

    public static KeyMaterialMessage parseFrom(
            ByteString data, com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Parses against the default instance as a prototype; malformed bytes throw
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    // Written against a minified protobuf: tink-android 1.12.0 names q dynamicMethod, the builder's h/c/f
    // mergeFrom/mergeFrom(offset dropped)/getDefaultInstanceForType, p/B/z createBuilder/registerDefaultInstance/parseFrom.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KeyMaterialMessage();
            }
            case NEW_BUILDER: {
                return new KeyMaterialMessage.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Names the backing fields in the order the message info maps them to the schema.
                Object[] objects = new Object[]{
                        "version_",
                        "keyValue_",
                };
                String info =
                        "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER is read outside the lock and again
                // inside it, so simultaneous first callers create only one parser, and later
                // callers never lock.
                Parser<KeyMaterialMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyMaterialMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<KeyMaterialMessage>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports the message as initialised (byte 1), and
                // SET_MEMOIZED_IS_INITIALIZED does nothing.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Any method kind the switch does not handle throws here.
        throw new UnsupportedOperationException();
    }

    private static final KeyMaterialMessage DEFAULT_INSTANCE;

    static {
        KeyMaterialMessage defaultInstance = new KeyMaterialMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration comes after assignment, so a lookup by class finds the same instance that
        // getDefaultInstance returns.
        GeneratedMessageLite.registerDefaultInstance(KeyMaterialMessage.class, defaultInstance);
    }

    public static KeyMaterialMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KeyMaterialMessage> PARSER;

    public static final class Builder
            extends GeneratedMessageLite.Builder<KeyMaterialMessage, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            // Every builder starts from the shared default instance.
            super(KeyMaterialMessage.getDefaultInstance());
        }

        @Override
        public final Builder mergeFrom(byte[] bytes) throws InvalidProtocolBufferException {
            // A whole-array merge passes offset 0 and the full length to the ranged overload.
            super.mergeFrom(bytes, 0, bytes.length);
            return this;
        }

        @Override
        public final Builder mergeFrom(byte[] bytes, int offset, int length)
                throws InvalidProtocolBufferException {
            super.mergeFrom(bytes, offset, length);
            return this;
        }

        @Override
        public final KeyMaterialMessage getDefaultInstanceForType() {
            return super.getDefaultInstanceForType();
        }
    }

    public static Builder newBuilder() {
        // The cast holds because NEW_BUILDER in dynamicMethod creates this Builder type.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

}
