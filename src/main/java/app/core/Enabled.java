/*
 * Interface with one method that reports whether the implementer is currently enabled.
 */
package app.core;

public abstract interface Enabled
{
    public abstract boolean isEnabled();
}
