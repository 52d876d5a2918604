/*
 * Returns startValue plus delta times fraction to the fifth power; 0.5, 10, 20 gives 10.625.
 */
package app.core;

public final class QuinticEvaluator extends EaseBase {
    @Override
    public final Float evaluate(float fraction, float startValue, float delta) {
        float t = fraction;
        return delta * t * t * t * t * t + startValue;
    }
}
