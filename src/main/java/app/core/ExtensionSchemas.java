/*
 * Holds an empty shaded-protobuf registry and an extension schema that is loaded by reflection.
 * The schema exists only when the full-runtime class can be created.
 */
package app.core;

public final class ExtensionSchemas {
    public static final com.google.crypto.tink.shaded.protobuf.l EMPTY_REGISTRY =
            new com.google.crypto.tink.shaded.protobuf.l();

    /**
     * Resolved once, at class initialisation; it stays null if loading failed.
     */
    public static final com.google.crypto.tink.shaded.protobuf.k<?> EXTENSION_SCHEMA = loadExtensionSchema();

    private static com.google.crypto.tink.shaded.protobuf.k<?> loadExtensionSchema() {
        try {
            // Any failure, whether the class is absent, has no no-arg constructor, its constructor
            // throws, or the cast fails, ends in null.
            return (com.google.crypto.tink.shaded.protobuf.k<?>) Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionSchemaFull")
                    .getDeclaredConstructor()
                    .newInstance();
        } catch (Exception e) {
            // Full runtime not on the classpath
        }
        return null;
    }

}
