/*
 * Protobuf-lite message with an int version (field 1) and a ByteString keyValue (field 3), built
 * on Tink's shaded GeneratedMessageLite. The runtime makes instances, builders, schema and parser
 * by calling dynamicMethod with a MethodToInvoke. newBuilder and parseFrom both start from the
 * shared default instance, which the static block registers when the class loads.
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

public final class VersionedKeyValue extends GeneratedMessageLite<VersionedKeyValue, VersionedKeyValue.Builder> implements MessageLiteOrBuilder {
    private static final VersionedKeyValue DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    /**
     * The field is volatile so that the double-checked creation under GET_PARSER publishes a fully
     * built parser to other threads.
     */
    private static volatile Parser<VersionedKeyValue> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Unset fields read as empty bytes and version 0.
     */
    private ByteString keyValue_ = ByteString.EMPTY;
    private int version_;

    public static void clearVersion(VersionedKeyValue message) {
        message.version_ = 0;
    }

    public static void setKeyValue(VersionedKeyValue message, ByteString value) {
        // Null is rejected with NullPointerException, which keeps keyValue_ non-null as protobuf
        // fields require.
        Objects.requireNonNull(value);
        message.keyValue_ = value;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public static VersionedKeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // createBuilder on the default instance reaches dynamicMethod with NEW_BUILDER.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedKeyValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Malformed bytes throw InvalidProtocolBufferException instead of returning a partial
        // message.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    // Written against a minified protobuf: tink-android 1.12.0 names q dynamicMethod, the builder's h/c/f
    // mergeFrom/mergeFrom(offset dropped)/getDefaultInstanceForType, p/B/z createBuilder/registerDefaultInstance/parseFrom.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedKeyValue();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // The names must match the Java fields in field-number order, version_ for 1 then
                // keyValue_ for 3. Renaming either field without updating this array breaks
                // parsing and serialising.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<VersionedKeyValue> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedKeyValue.class) {
                        // The field is read again under the lock, so two racing threads share one
                        // parser instead of each installing its own.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // The message always reports itself as initialized because it has no required
                // fields, so the matching setter has nothing to record.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        VersionedKeyValue defaultInstance = new VersionedKeyValue();
        // The instance is assigned before registration so it is already in place when the runtime
        // looks it up by class.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(VersionedKeyValue.class, defaultInstance);
    }

    /**
     * Builder that starts from the default instance and returns itself from each mergeFrom so
     * calls can chain.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<VersionedKeyValue, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(VersionedKeyValue.getDefaultInstance());
        }

        @Override
        public final Builder mergeFrom(byte[] bs) throws InvalidProtocolBufferException {
            // The whole-array form forwards as offset 0 with the full length.
            super.mergeFrom(bs, 0, bs.length);
            return this;
        }

        @Override
        public final Builder mergeFrom(byte[] bs, int offset, int length) throws InvalidProtocolBufferException {
            super.mergeFrom(bs, offset, length);
            return this;
        }

        @Override
        public final VersionedKeyValue getDefaultInstanceForType() {
            return super.getDefaultInstanceForType();
        }
    }
}
