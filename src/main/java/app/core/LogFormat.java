package app.core;

/** Output format of the chapter log (ConfigHolder2.format); only the default plain format exists. */
public final class LogFormat {
    public static final LogFormat DEFAULT = new LogFormat("plain");

    public final String name;

    public LogFormat(String name) {
        this.name = name;
    }
}
