/*
 * Implements a lite protobuf message with three fields (HMAC params, key size and version) on
 * Tink's shaded protobuf runtime. The runtime creates instances, builders and parsers through
 * dynamicMethod, which returns the shared default instance, a lazily created parser and the field
 * names the runtime builds its schema from. The static setters write fields directly on a given
 * message, and getParams substitutes the HMAC default when params was never set.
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

import java.util.Objects;

public final class KeyFormatProto extends GeneratedMessageLite<KeyFormatProto, KeyFormatProto.Builder> implements MessageLiteOrBuilder {
    private static final KeyFormatProto DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 3;
    /**
     * Volatile so that the double-checked creation in GET_PARSER publishes a fully built parser to
     * other threads.
     */
    private static volatile Parser<KeyFormatProto> PARSER;
    private int keySize_;
    private HmacParams params_;
    private int version_;

    public static final class Builder extends GeneratedMessageLite.Builder<KeyFormatProto, Builder> implements MessageLiteOrBuilder {
        @Override
        public final Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException {
            // Merges the whole array by delegating to the range overload with offset 0 and the
            // array's length.
            super.mergeFrom(data, 0, data.length);
            return this;
        }

        public Builder() {
            // Relies on the static block having set DEFAULT_INSTANCE, which holds because touching
            // KeyFormatProto runs its initialiser first.
            super(KeyFormatProto.getDefaultInstance());
        }

        @Override
        public final Builder mergeFrom(byte[] data, int offset, int length) throws InvalidProtocolBufferException {
            super.mergeFrom(data, offset, length);
            return this;
        }

        @Override
        public final KeyFormatProto getDefaultInstanceForType() {
            return super.getDefaultInstanceForType();
        }
    }

    static {
        KeyFormatProto generatedMessageLite = new KeyFormatProto();
        DEFAULT_INSTANCE = generatedMessageLite;
        // Registration lets the runtime look up this default instance by class.
        GeneratedMessageLite.registerDefaultInstance(KeyFormatProto.class, generatedMessageLite);
    }

    public static void setParams(KeyFormatProto message, HmacParams params) {
        // Only the message is null-checked; a null params is stored as is, and getParams then
        // returns the HmacParams default.
        Objects.requireNonNull(message);
        message.params_ = params;
    }

    // Written against a minified protobuf: tink-android 1.12.0 names q dynamicMethod, the builder's h/c/f
    // mergeFrom/mergeFrom(offset dropped)/getDefaultInstanceForType, p/B/z createBuilder/registerDefaultInstance/parseFrom.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyFormatProto();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Field names are given in field-number order, so params_, keySize_ and version_
                // line up with numbers 1, 2 and 3.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"params_", "keySize_", "version_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<KeyFormatProto> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyFormatProto.class) {
                        // Re-read inside the lock so that two threads racing past the first check
                        // still create only one parser.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // The message always reports itself initialised, so the setter case has nothing to
                // record.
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
        // Writes the field on the passed instance directly, not through a builder.
        message.keySize_ = keySize;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyFormatProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Parses using the shared default as the prototype; malformed bytes raise
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    public final HmacParams getParams() {
        HmacParams keyParams = this.params_;
        // An unset params reads back as the HmacParams default, never as null.
        return keyParams == null ? HmacParams.getDefaultInstance() : keyParams;
    }
}
