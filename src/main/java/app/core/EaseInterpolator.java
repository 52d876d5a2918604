/*
 * Returns to * progress cubed + full; progress 0.5, to 8, full 1 give 2.
 */
package app.core;

public final class EaseInterpolator extends EaseBase {
    @Override
    public final Float evaluate(float progress, float full, float to) {
        return (progress * 1.0F - 0.0F) * (to * progress * progress) + full;
    }
}
