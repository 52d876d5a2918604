/*
 * Evaluator whose evaluate throws NullPointerException on every call, since throw null raises that
 * exception.
 */
package app.core;

public final class UnsupportedEvaluator extends EaseBase {
    @Override
    public final Float evaluate(float time, float start, float change) {
        throw null;
    }
}
