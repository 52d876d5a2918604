/*
 * A protobuf-lite message with an integer version and a byte-string keyValue, built on the shaded
 * protobuf runtime. The runtime does all encoding through dynamicMethod, asking it for new
 * instances, builders, the field layout, the default instance and a lazily created parser. The
 * static helpers set keyValue, zero the version, create builders and parse bytes, each starting
 * from the single DEFAULT_INSTANCE.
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

import java.util.Objects;

public final class KeyValueProto extends GeneratedMessageLite<KeyValueProto, KeyValueProto.KeyValueProtoBuilder> implements MessageLiteOrBuilder {
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    /**
     * Created on the first GET_PARSER request; volatile so the double-checked setup below
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<KeyValueProto> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Initialized before the static block at the end of the class runs, so the registration there
     * never sees null.
     */
    private static final KeyValueProto DEFAULT_INSTANCE = new KeyValueProto();
    private int version_;
    /**
     * Starts empty rather than null, and setKeyValue rejects null, so getKeyValue never returns
     * null.
     */
    private ByteString keyValue_ = ByteString.EMPTY;

    public static final class KeyValueProtoBuilder extends GeneratedMessageLite.Builder<KeyValueProto, KeyValueProtoBuilder> implements MessageLiteOrBuilder {
        @Override
        public final KeyValueProtoBuilder mergeFrom(byte[] bArr, int offset, int i) throws InvalidProtocolBufferException {
            super.mergeFrom(bArr, offset, i);
            return this;
        }

        @Override
        public final KeyValueProto getDefaultInstanceForType() {
            return super.getDefaultInstanceForType();
        }

        @Override
        public final KeyValueProtoBuilder mergeFrom(byte[] bArr) throws InvalidProtocolBufferException {
            // Reads the whole array through the ranged overload with offset 0.
            super.mergeFrom(bArr, 0, bArr.length);
            return this;
        }

        public KeyValueProtoBuilder() {
            super(KeyValueProto.getDefaultInstance());
        }
    }

    /**
     * Writes the field directly on the given message; a null argument throws NullPointerException
     * before anything changes.
     */
    public static void setKeyValue(KeyValueProto keyValueProto, ByteString byteString) {
        Objects.requireNonNull(keyValueProto);
        Objects.requireNonNull(byteString);
        keyValueProto.keyValue_ = byteString;
    }

    public static KeyValueProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void clearVersion(KeyValueProto keyValueProto) {
        keyValueProto.version_ = 0;
    }

    public static KeyValueProtoBuilder newBuilder() {
        // createBuilder reaches dynamicMethod with NEW_BUILDER, which returns a
        // KeyValueProtoBuilder, so the cast holds.
        return (KeyValueProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyValueProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Malformed bytes surface as InvalidProtocolBufferException; DEFAULT_INSTANCE serves only
        // as the prototype for the result's type.
        return (KeyValueProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    // Written against a minified protobuf: tink-android 1.12.0 names q dynamicMethod, the builder's h/c/f
    // mergeFrom/mergeFrom(offset dropped)/getDefaultInstanceForType, p/B/z createBuilder/registerDefaultInstance/parseFrom.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyValueProto();
            case NEW_BUILDER:
                return new KeyValueProtoBuilder();
            case BUILD_MESSAGE_INFO:
                // The names must match the declared fields, which the runtime finds reflectively;
                // renaming either field breaks parsing and serialization.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<KeyValueProto> messageParser = PARSER;
                // Checked again under the class lock so racing threads create only one parser.
                if (messageParser == null) {
                    KeyValueProto keyValueProto = DEFAULT_INSTANCE;
                    synchronized (KeyValueProto.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(keyValueProto);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // 1 means initialized: with no required fields, every message counts as complete.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }

    static {
        // Registers the default so the runtime can look it up by class when parsing.
        GeneratedMessageLite.registerDefaultInstance(KeyValueProto.class, KeyValueProto.getDefaultInstance());
    }
}
