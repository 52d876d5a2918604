package app.core;

/**
 * Appends one piece of text to a log line that the caller keeps building.
 */
public final class TextAppender {

    public static void append(StringBuilder builder, String text) {
        builder.append(text);
    }
}
