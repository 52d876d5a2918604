/*
 * Builds and caches protobuf message schemas for each message class in the Tink-shaded protobuf
 * runtime. schemaFor first looks the class up in schemaCache. On a miss it reads the class's
 * MessageInfo through messageInfoFactory's delegate and picks a schema form by three tests:
 * message set or not, lite or full class, and proto2 or other syntax. It stores the result with
 * putIfAbsent, so concurrent callers share one instance. schemaForObject sends an object through
 * schemaFor by its runtime class.
 */
package app.core;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.ProtoSyntax;

import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    /**
     * Shared instance; the constructor is public, so a separately built registry has its own empty
     * cache.
     */
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final MessageInfoLookup messageInfoFactory = new MessageInfoLookup();

    public <T> com.google.crypto.tink.shaded.protobuf.b0<T> schemaFor(Class<T> cls) {
        final Charset charset = com.google.crypto.tink.shaded.protobuf.p.a;
        // A null class fails here with a NullPointerException whose message is messageType, before
        // any cache access.
        Objects.requireNonNull(cls, "messageType");
        // A cache hit returns at once without touching messageInfoFactory or building anything.
        com.google.crypto.tink.shaded.protobuf.b0<T> schema = (com.google.crypto.tink.shaded.protobuf.b0<T>) schemaCache.get(cls);
        if (schema == null) {
            final MessageInfoLookup lookup = this.messageInfoFactory;
            Objects.requireNonNull(lookup);
            boolean isAssignableFrom = GeneratedMessageLite.class.isAssignableFrom(cls);
            final Class<?> generatedMessageClass = com.google.crypto.tink.shaded.protobuf.c0.a;
            // Classes that are not lite are rejected only when the class held in that static field
            // is non-null and not assignable from cls. When the field is null, the check is
            // skipped and any class proceeds.
            if (!isAssignableFrom) {
                final Class<?> messageClass = com.google.crypto.tink.shaded.protobuf.c0.a;
                if (messageClass != null && !messageClass.isAssignableFrom(cls)) {
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");
                }
            }
            MessageInfo messageInfo = lookup.delegate.getMessageInfo(cls);
            // Message-set types are built with the z constructor and the default instance. Lite
            // classes pair field d with the empty registry. Full classes need
            // ExtensionSchemas.EXTENSION_SCHEMA and throw IllegalStateException when it is null.
            if (messageInfo.isMessageSet()) {
                if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
                    LiteFieldSchema fieldSchema = com.google.crypto.tink.shaded.protobuf.c0.d;
                    com.google.crypto.tink.shaded.protobuf.l liteExtensionSchema = ExtensionSchemas.EMPTY_REGISTRY;
                    schema = (com.google.crypto.tink.shaded.protobuf.b0<T>) new com.google.crypto.tink.shaded.protobuf.z(fieldSchema, ExtensionSchemas.EMPTY_REGISTRY, messageInfo.getDefaultInstance());
                } else {
                    com.google.crypto.tink.shaded.protobuf.f0 fieldSchema2 = com.google.crypto.tink.shaded.protobuf.c0.b;
                    com.google.crypto.tink.shaded.protobuf.k extensionSchema = ExtensionSchemas.EXTENSION_SCHEMA;
                    if (extensionSchema == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    schema = (com.google.crypto.tink.shaded.protobuf.b0<T>) new com.google.crypto.tink.shaded.protobuf.z(fieldSchema2, extensionSchema, messageInfo.getDefaultInstance());
                }
            } else {
                // For ordinary messages, n2 and n3 are 1 for PROTO2 syntax and 0 otherwise. Only
                // the proto2 branches pass an extension schema to y.C; any other syntax passes
                // null in that slot.
                boolean isAssignableFrom2 = GeneratedMessageLite.class.isAssignableFrom(cls);
                final int n = 1;
                if (isAssignableFrom2) {
                    int n2;
                    if (messageInfo.getSyntax() == ProtoSyntax.PROTO2) {
                        n2 = n;
                    } else {
                        n2 = 0;
                    }
                    if (n2 != 0) {
                        schema = (com.google.crypto.tink.shaded.protobuf.b0<T>) com.google.crypto.tink.shaded.protobuf.y.C(messageInfo, InstanceFactories.LITE,
                                com.google.crypto.tink.shaded.protobuf.t.b, com.google.crypto.tink.shaded.protobuf.c0.d,
                                ExtensionSchemas.EMPTY_REGISTRY, SchemaHelpers.LITE);
                    } else {
                        schema = (com.google.crypto.tink.shaded.protobuf.b0<T>) com.google.crypto.tink.shaded.protobuf.y.C(messageInfo, InstanceFactories.LITE,
                                com.google.crypto.tink.shaded.protobuf.t.b, com.google.crypto.tink.shaded.protobuf.c0.d,
                                null, SchemaHelpers.LITE);
                    }
                } else {
                    int n3;
                    if (messageInfo.getSyntax() == ProtoSyntax.PROTO2) {
                        n3 = n;
                    } else {
                        n3 = 0;
                    }
                    // Full proto2 classes again require EXTENSION_SCHEMA and fail with
                    // IllegalStateException without it. Full classes of other syntax use field c
                    // rather than b and need no extension schema.
                    if (n3 != 0) {
                        com.google.crypto.tink.shaded.protobuf.f0 fieldSchema4 = com.google.crypto.tink.shaded.protobuf.c0.b;
                        com.google.crypto.tink.shaded.protobuf.k extensionSchema2 = ExtensionSchemas.EXTENSION_SCHEMA;
                        if (extensionSchema2 != null) {
                            schema = (com.google.crypto.tink.shaded.protobuf.b0<T>) com.google.crypto.tink.shaded.protobuf.y.C(messageInfo, InstanceFactories.FULL,
                                    com.google.crypto.tink.shaded.protobuf.t.a_5, fieldSchema4, extensionSchema2, SchemaHelpers.FULL);
                        }
                        else {
                            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                        }
                    }
                    else {
                        schema = (com.google.crypto.tink.shaded.protobuf.b0<T>) com.google.crypto.tink.shaded.protobuf.y.C(messageInfo, InstanceFactories.FULL,
                                com.google.crypto.tink.shaded.protobuf.t.a_5, com.google.crypto.tink.shaded.protobuf.c0.c,
                                null, SchemaHelpers.FULL);
                    }
                }
            }
            // If another thread stored a schema for cls between the get and here, that stored one
            // is returned and the newly built one is dropped. So every caller ends up with the
            // first schema cached for that class.
            final com.google.crypto.tink.shaded.protobuf.b0<?> existing = schemaCache.putIfAbsent(cls, schema);
            if (existing != null) {
                schema = (com.google.crypto.tink.shaded.protobuf.b0<T>) existing;
            }
        }
        return schema;
    }

    public <T> com.google.crypto.tink.shaded.protobuf.b0<T> schemaForObject(T t) {
        // A null argument throws NullPointerException at getClass before schemaFor runs.
        return (com.google.crypto.tink.shaded.protobuf.b0<T>) schemaFor(t.getClass());
    }

    /**
     * Shared across threads and keyed by message class; nothing in this class removes entries.
     */
    public final ConcurrentHashMap<Class<?>, com.google.crypto.tink.shaded.protobuf.b0<?>> schemaCache = new ConcurrentHashMap<>();

    public SchemaRegistry() {
    }
}
