/*
 * Holds one shared, mutable set of animation settings, switched off by default.
 */
package app.core;

public final class AnimationDefaults {
    public static final AnimationDefaults DEFAULT = new AnimationDefaults();
    public boolean enabled = false;
    public long durationMs = 500;
    public float scale = 50.0f;
}
