/*
 * A protobuf-lite message with an integer version (field 1) and a nested HmacParams (field 2). One
 * default instance is made and registered in the static initializer, and newBuilder, parsing and
 * the builder all start from it. The protobuf runtime reaches this class's construction, builder,
 * schema and parser through dynamicMethod. Unset params read back as the HmacParams default
 * instance, so getParams never returns null.
 */
package app.core;

// KeyParams is tink's HmacParams proto.
import com.google.crypto.tink.proto.HmacParams;


import com.google.crypto.tink.shaded.protobuf.Parser;

import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.util.Objects;

public final class VersionedParams extends GeneratedMessageLite<VersionedParams, VersionedParams.VersionedParamsBuilder> implements MessageLiteOrBuilder{
    private static final VersionedParams DEFAULT_INSTANCE;

    public static final int PARAMS_FIELD_NUMBER = 2;
    private HmacParams params_;

    /**
     * Created lazily in dynamicMethod; it is volatile so that a thread reading it outside the lock
     * sees a fully built parser.
     */
    private static volatile Parser<VersionedParams> PARSER;

    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    public VersionedParams() {
    }

    public static VersionedParams.VersionedParamsBuilder newBuilder() {
        // createBuilder goes through dynamicMethod with NEW_BUILDER.
        return (VersionedParams.VersionedParamsBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedParams parseFrom(ByteString data, com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Parses with the shared default instance as the prototype and throws
        // InvalidProtocolBufferException on malformed bytes.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    static {
        VersionedParams instance = new VersionedParams();
        DEFAULT_INSTANCE = instance;
        // Registering lets the runtime find the default instance by class. It happens when the
        // class initializes, before any builder exists, and the builder constructor reads that
        // instance.
        GeneratedMessageLite.registerDefaultInstance(VersionedParams.class, instance);
    }
    public static void setParams(VersionedParams message, HmacParams value) {
        // Both arguments must be non-null; a null throws NullPointerException instead of clearing
        // the field.
        Objects.requireNonNull(message);
        Objects.requireNonNull(value);
        message.params_ = value;
    }


    public final HmacParams getParams() {
        HmacParams m = null;
        m = this.params_;
        if (m == null) {
            m = HmacParams.getDefaultInstance();
        }
        return m;
    }

    public static void clearVersion(VersionedParams message) {
        // 0 is also what getVersion returns for a message whose version was never set.
        message.version_ = 0;
    }

    public final int getVersion() {
        return this.version_;
    }

    // Written against a minified protobuf: tink-android 1.12.0 names q dynamicMethod, the builder's h/c/f
    // mergeFrom/mergeFrom(offset dropped)/getDefaultInstanceForType, p/B/z createBuilder/registerDefaultInstance/parseFrom.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedParams();
            case NEW_BUILDER:
                return new VersionedParams.VersionedParamsBuilder();
            case BUILD_MESSAGE_INFO:
                // These names must match the Java fields exactly, because the runtime reads and
                // writes version_ and params_ by name.
                Object[] objects = new Object[]{"version_", "params_"};
                Object info = newMessageInfo(DEFAULT_INSTANCE, "", objects);
                return info;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                // Double-checked locking: the unlocked read is the fast path, and the second read
                // under the class lock keeps two threads from each creating a parser.
                if (parser == null) {
                    synchronized(VersionedParams.class) {
                        parser = VersionedParams.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, so the matching set request has
                // nothing to store and returns null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Any other request is not handled by this message.
                throw new UnsupportedOperationException();
        }
    }

    public final static class VersionedParamsBuilder extends GeneratedMessageLite.Builder<VersionedParams, VersionedParams.VersionedParamsBuilder> implements MessageLiteOrBuilder {
        public VersionedParamsBuilder() {
            super(VersionedParams.getDefaultInstance());
        }

        @Override
        public final VersionedParamsBuilder mergeFrom(byte[] bytes) throws InvalidProtocolBufferException {
            // Merges the whole array and returns this builder, so calls chain with the concrete
            // type.
            super.mergeFrom(bytes, 0, bytes.length);
            return this;
        }

        @Override
        public final VersionedParamsBuilder mergeFrom(byte[] bytes, int offset, int length)
                throws InvalidProtocolBufferException {
            super.mergeFrom(bytes, offset, length);
            return this;
        }

        @Override
        public final VersionedParams getDefaultInstanceForType() {
            return super.getDefaultInstanceForType();
        }
    }

    public static VersionedParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
