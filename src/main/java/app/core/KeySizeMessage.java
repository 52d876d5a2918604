/*
 * Protobuf-lite message with two int fields, key size (field 2) and version (field 3), built on
 * the library's GeneratedMessageLite runtime. A static initializer creates and registers the
 * default instance. The runtime reaches builders, parsing and schema info through dynamicMethod,
 * passing an operation code. The parser is created lazily once and cached in a volatile field
 * using double-checked locking.
 */
package app.core;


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
    /**
     * Plain ints, so an unset field reads as 0.
     */
    private int keySize_;
    private int version_;

    /**
     * The mergeFrom overrides narrow the return type to Builder so that calls can be chained.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<KeySizeMessage, KeySizeMessage.Builder> implements MessageLiteOrBuilder {
        @Override
        public final Builder mergeFrom(byte[] bytes) throws InvalidProtocolBufferException {
            // Delegates to the ranged overload over the whole array; a null array throws
            // NullPointerException at bytes.length.
            super.mergeFrom(bytes, 0, bytes.length);
            return this;
        }

        public Builder() {
            // Every builder starts from the shared default instance.
            super(KeySizeMessage.getDefaultInstance());
        }

        @Override
        public final Builder mergeFrom(byte[] bytes, int offset, int length) throws InvalidProtocolBufferException {
            super.mergeFrom(bytes, offset, length);
            return this;
        }

        @Override
        public final KeySizeMessage getDefaultInstanceForType() {
            return super.getDefaultInstanceForType();
        }
    }

    static {
        // Registers the default with the runtime while the class initialises, so it is in place
        // before any static method below runs.
        KeySizeMessage keySizeMessage = new KeySizeMessage();
        DEFAULT_INSTANCE = keySizeMessage;
        GeneratedMessageLite.registerDefaultInstance(KeySizeMessage.class, keySizeMessage);
    }

    public static KeySizeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes the field directly on the given message without a builder; used on DEFAULT_INSTANCE,
     * it would change the value that every default read sees.
     */
    public static void setKeySize(KeySizeMessage message, int keySize) {
        message.keySize_ = keySize;
    }

    public static Builder newBuilder() {
        // The cast holds because NEW_BUILDER in dynamicMethod returns this class's Builder.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Parses against the default instance; malformed input raises InvalidProtocolBufferException.
     */
    public static KeySizeMessage parseFrom(ByteString byteString, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, registry);
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    // Written against a minified protobuf: tink-android 1.12.0 names q dynamicMethod, the builder's h/c/f
    // mergeFrom/mergeFrom(offset dropped)/getDefaultInstanceForType, p/B/z createBuilder/registerDefaultInstance/parseFrom.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        Parser<KeySizeMessage> current;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new KeySizeMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // The object array names the backing fields in declaration order, so the runtime
                // can map keySize_ and version_ to the schema.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"keySize_", "version_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Fast path with no lock once PARSER is set; because the field is volatile, other
                // threads see the published parser.
                Parser<KeySizeMessage> parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                // Checks again under the class lock, so concurrent first calls create only one
                // parser.
                synchronized (KeySizeMessage.class) {
                    current = PARSER;
                    if (current == null) {
                        current = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = current;
                    }
                }
                return current;
            // Always reports the message as initialized (byte 1); the set request is ignored by
            // returning null.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            // Any other operation code is unsupported.
            default:
                throw new UnsupportedOperationException();
        }
    }
}
