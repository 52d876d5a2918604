/*
 * Back ease-in-out curve with a tension of overshoot × 1.525 applied on both halves of the time
 * range.
 */
package app.core;

public final class BackEaseInOutEvaluator extends EaseBase {
    public float overshoot;

    @Override
    public final Float evaluate(float time, float start, float change) {
        float tension = (float) (this.overshoot * 1.525d);
        // Doubling time splits the range at 0.5; time 1 gives progress 2 and shifted 0, so the
        // result is start + change.
        float progress = time / 0.5f;
        if (progress < 1.0f) {
            return Float.valueOf((((1.0f + tension) * progress) - tension) * (progress * progress) * (change / 2.0f) + start);
        }
        float shifted = progress - 2.0f;
        return Float.valueOf(((shifted * shifted * (((1.0f + tension) * shifted) + tension)) + 2.0f) * (change / 2.0f) + start);
    }
}
