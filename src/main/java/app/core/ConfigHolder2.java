package app.core;

public final class ConfigHolder2 {
    public LogFormat format = LogFormat.DEFAULT;
    public CharUtils level = CharUtils.DEFAULT;
    public AppUtils outputLogTo = AppUtils.FIRST_INSTANCE;
}
