package app.core;

/**
 * Small StringBuilder helpers.
 */
public final class TextHelper {
    private TextHelper() {
    }

    /**
     * Appends value, the closing character and the next label, as in toString() texts:
     * appendThreeParts(sb, title, '\'', ", author='").
     */
    public static void appendThreeParts(StringBuilder sb, String value, char c, String next) {
        sb.append(value).append(c).append(next);
    }

    public static void appendThreeStrings(StringBuilder sb, String a, String b, String c) {
        sb.append(a).append(b).append(c);
    }

    /**
     * The number followed by the text, such as 80 and "%" giving "80%".
     */
    public static String concatIntString(int value, String text) {
        return String.valueOf(value) + text;
    }

    /**
     * Appends the throwable's message to the builder and returns the text.
     */
    public static String appendThrowableMessage(Throwable throwable, StringBuilder sb) {
        return sb.append(throwable != null ? throwable.getMessage() : null).toString();
    }
}
