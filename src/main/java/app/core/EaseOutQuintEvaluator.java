/*
 * Eases out on a quintic curve; endValue is a change, so percent 0.5 gives 0.96875 × endValue +
 * startValue.
 */
package app.core;

public final class EaseOutQuintEvaluator extends EaseBase {
    @Override
    public final Float evaluate(float percent, float startValue, float endValue) {
        float t = percent - 1.0f;
        return Float.valueOf((((t * t * t * t * t) + 1.0f) * endValue) + startValue);
    }
}
