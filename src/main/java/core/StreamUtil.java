package core;

/** StringBuilder helper of the SV ad wrapper: appends the text and writes the message as a trace. */
public final class StreamUtil {
    private StreamUtil() {
    }

    public static void appendTrace(StringBuilder builder, String text) {
        builder.append(text);
        HttpClient.logTrace();
    }
}
