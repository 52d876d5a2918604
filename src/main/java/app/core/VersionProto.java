/*
 * A protobuf-lite message holding a single integer version, built on the shaded protobuf runtime.
 * The runtime gets instances, builders, the field layout and a lazily built parser through
 * dynamicMethod, and the static helpers and builders all start from the one DEFAULT_INSTANCE
 * created in the static block.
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

public final class VersionProto extends GeneratedMessageLite<VersionProto, VersionProto.VersionProtoBuilder> implements MessageLiteOrBuilder {
    private static final VersionProto DEFAULT_INSTANCE;
    /**
     * Created on the first GET_PARSER request; volatile so the double-checked setup below
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<VersionProto> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    public static final class VersionProtoBuilder extends GeneratedMessageLite.Builder<VersionProto, VersionProtoBuilder> implements MessageLiteOrBuilder {
        @Override
        public VersionProto getDefaultInstanceForType() {
            return super.getDefaultInstanceForType();
        }

        @Override
        public VersionProtoBuilder mergeFrom(byte[] bArr, int offset, int i) throws InvalidProtocolBufferException {
            super.mergeFrom(bArr, offset, i);
            return this;
        }

        public VersionProtoBuilder() {
            // Every builder starts from the shared default instance.
            super(VersionProto.getDefaultInstance());
        }

        @Override
        public VersionProtoBuilder mergeFrom(byte[] bArr) throws InvalidProtocolBufferException {
            // Parses the whole array through the ranged overload with offset 0.
            super.mergeFrom(bArr, 0, bArr.length);
            return this;
        }
    }

    static {
        // The static block runs at class initialization, before any helper or builder can read
        // DEFAULT_INSTANCE, so none of them sees null.
        VersionProto versionProto = new VersionProto();
        DEFAULT_INSTANCE = versionProto;
        GeneratedMessageLite.registerDefaultInstance(VersionProto.class, versionProto);
    }

    public static VersionProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionProto getDefaultInstanceAlt() {
        // Returns the same object as getDefaultInstance.
        return DEFAULT_INSTANCE;
    }

    public static VersionProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Malformed bytes surface as InvalidProtocolBufferException; DEFAULT_INSTANCE serves only
        // as the prototype for the result's type.
        return (VersionProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    // Written against a minified protobuf: tink-android 1.12.0 names q dynamicMethod, the builder's h/c/f
    // mergeFrom/mergeFrom(offset dropped)/getDefaultInstanceForType, p/B/z createBuilder/registerDefaultInstance/parseFrom.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionProto();
            case NEW_BUILDER:
                return new VersionProtoBuilder();
            case BUILD_MESSAGE_INFO:
                // Only version_ is listed; the name must match the field, which the runtime finds
                // reflectively.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<VersionProto> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (VersionProto.class) {
                        // Checked again under the class lock so racing threads create only one
                        // parser.
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // 1 means initialized: with no required fields, every message counts as complete.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                // There is nothing to memoize, so the request is ignored.
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
