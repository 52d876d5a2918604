/*
 * Eases out along a quarter circle: time 0 gives start, and time 1 gives start + change.
 */
package app.core;

public final class CircularInterpolator extends EaseBase {
    @Override
    public final Float evaluate(float time, float start, float change) {

        final float shifted = time - 1f;

        return change * (float) Math.sqrt(1f - shifted * shifted) + start;
    }
}
