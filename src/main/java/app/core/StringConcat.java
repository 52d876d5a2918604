package app.core;

/** Joins strings into one; the int form takes the expected length as the builder's capacity. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concat(String... parts) {
        return appendAll(new StringBuilder(), parts);
    }

    public static String concat(int capacity, String... parts) {
        return appendAll(new StringBuilder(capacity), parts);
    }
}
