/*
 * One shared mutable switch, reached through INSTANCE, that starts off.
 */
package app.core;

public final class FlagHolder {
    public static final FlagHolder INSTANCE = new FlagHolder();
    public boolean enabled = false;
}
