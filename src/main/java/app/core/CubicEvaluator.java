/*
 * Returns startValue plus delta times fraction cubed; 0.5, 10, 20 gives 12.5.
 */
package app.core;

public final class CubicEvaluator extends EaseBase {
    @Override
    public final Float evaluate(float fraction, float startValue, float delta) {
        float t = fraction;
        return delta * t * t * t + startValue;
    }
}
