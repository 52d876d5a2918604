/*
 * Computes a quadratic ease-in-out value, with begin as the start and end as the total change over
 * time 0 to 1. For example, time 0.5 gives begin plus end/2, and time 1 gives begin plus end.
 */
package app.core;

public final class QuadEaseInOut extends EaseBase {
    @Override
    public final Float evaluate(float time, float begin, float end) {
        float normalizedTime = time / 0.5F;

        float initial = begin;
        float total = end;

        // 前半段动画
        if (normalizedTime < 1.0F) {
            return (Float) ((total / 2.0F) * normalizedTime * normalizedTime + initial);
        }

        // 后半段动画
        float adjustedNormalizedTime = normalizedTime - 1.0F;
        return (Float) ((-total / 2.0F) * (adjustedNormalizedTime * (adjustedNormalizedTime - 2.0F) - 1.0F) + initial);
    }
}
