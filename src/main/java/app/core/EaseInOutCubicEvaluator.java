/*
 * Cubic ease-in-out over a unit duration that speeds up until time 0.5, then slows to reach start
 * plus change.
 */
package app.core;

public final class EaseInOutCubicEvaluator extends EaseBase {
    @Override
    public final Float evaluate(float time, float start, float change) {
        float scaled = time / 0.5f;
        if (scaled < 1.0f) {
            return ((change / 2.0f) * scaled * scaled * scaled) + start;
        }
        // At time 1, shifted is 0, so the result is exactly start + change.
        float shifted = scaled - 2.0f;
        return ((change / 2.0f) * ((shifted * shifted * shifted) + 2.0f)) + start;
    }
}
