package app.core;

/**
 * StringBuilder starters and small concatenations used when building log lines, toString()
 * texts and messages.
 */
public final class LogBuilder {
    private LogBuilder() {
    }

    /**
     * A new StringBuilder holding text; the other starters below are the same.
     */
    public static StringBuilder of(String text) {
        return new StringBuilder(String.valueOf(text));
    }

    public static StringBuilder newBuilder(String text) {
        return of(text);
    }

    public static StringBuilder builderOf(String text) {
        return of(text);
    }

    public static StringBuilder create(String text) {
        return of(text);
    }

    public static StringBuilder start(String text) {
        return of(text);
    }

    public static StringBuilder begin(String text) {
        return of(text);
    }

    /**
     * The four parts joined in order, with no separator.
     */
    public static String join(String a, String b, String c, String d) {
        return of(a).append(b).append(c).append(d).toString();
    }

    public static String concat4(String a, String b, String c, String d) {
        return join(a, b, c, d);
    }

    /**
     * text, then label, value and end, such as formatWithLabel(body, "Signature:", sign, "\n\n").
     */
    public static String formatWithLabel(String text, String label, String value, String end) {
        return join(text, label, value, end);
    }

    /**
     * Appends the number and its unit, such as 16 and "sp" giving "16sp", and returns the whole
     * builder's text.
     */
    public static String appendWithUnit(StringBuilder sb, int value, String unit) {
        return sb.append(value).append(unit).toString();
    }
}
