/*
 * A protobuf-lite message with three fields: version (int), params (HmacParams) and keyValue
 * (bytes). Its fields are read through getters and written through static helpers that take the
 * message. Parsing, builder creation and parser lookup all go through dynamicMethod and the
 * default instance that the static initializer registers, so that instance must exist before
 * parseFrom or newBuilder is used.
 */
package app.core;

// KeyParams is tink's HmacParams proto.
import com.google.crypto.tink.proto.HmacParams;

import com.google.crypto.tink.shaded.protobuf.Parser;

import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

import com.google.crypto.tink.shaded.protobuf.AbstractMessageLite;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

public final class KeyValueMessage extends GeneratedMessageLite<
        KeyValueMessage, KeyValueMessage.Builder> implements
        MessageLiteOrBuilder {

    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Defaults to 0, and clearVersion writes 0 back.
     */
    private int version_;

    public int getVersion() {
        return version_;
    }

    public static void clearVersion(KeyValueMessage message) {

        message.version_ = 0;
    }

    public static final int PARAMS_FIELD_NUMBER = 2;
    private HmacParams params_;

    public HmacParams getParams() {
        // A null field reads as HmacParams' default instance, so callers never get null.
        return params_ == null ? HmacParams.getDefaultInstance() : params_;
    }

    public static void setParams(KeyValueMessage message, HmacParams value) {
        // getClass() serves as a null check: a null value throws NullPointerException before the
        // field changes.
        value.getClass();
        message.params_ = value;
    }

    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    /**
     * Starts as ByteString.EMPTY, and setKeyValue rejects null, so getKeyValue never returns null.
     */
    private ByteString keyValue_ = ByteString.EMPTY;

    public ByteString getKeyValue() {
        return keyValue_;
    }

    public static void setKeyValue(KeyValueMessage message, ByteString value) {
        value.getClass();
        message.keyValue_ = value;
    }

    public static KeyValueMessage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Uses the parser supplied by the GET_PARSER case; malformed bytes raise
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        // createBuilder asks dynamicMethod for NEW_BUILDER, which returns a new Builder, so the
        // cast holds.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<KeyValueMessage, Builder> implements
            MessageLiteOrBuilder {
        public Builder() {
            super(KeyValueMessage.getDefaultInstance());
        }

        @Override
        public final Builder mergeFrom(byte[] bytes) throws InvalidProtocolBufferException {
            // Merges the whole array; a null array throws NullPointerException at bytes.length.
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
        public final KeyValueMessage getDefaultInstanceForType() {
            return super.getDefaultInstanceForType();
        }
    }

    // Written against a minified protobuf: tink-android 1.12.0 names q dynamicMethod, the builder's h/c/f
    // mergeFrom/mergeFrom(offset dropped)/getDefaultInstanceForType, p/B/z createBuilder/registerDefaultInstance/parseFrom.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Dispatches protobuf-lite's internal requests; any method without a case throws
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KeyValueMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "version_",
                        "params_",
                        "keyValue_",
                };
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<KeyValueMessage> parser = PARSER;
                // Double-checked locking: the volatile PARSER is read outside the lock and again
                // inside it, so concurrent first calls create and publish a single parser.
                if (parser == null) {
                    synchronized (KeyValueMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports 1 (initialized), because no field is checked; the matching SET
                // case ignores its argument.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    private static volatile Parser<KeyValueMessage> PARSER;
    private static final KeyValueMessage DEFAULT_INSTANCE;

    static {
        KeyValueMessage defaultInstance = new KeyValueMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration lets GeneratedMessageLite find the default instance by class.
        // DEFAULT_INSTANCE is assigned first so that dynamicMethod can return it.
        GeneratedMessageLite.registerDefaultInstance(KeyValueMessage.class, defaultInstance);
    }
}
