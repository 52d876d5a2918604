package app.core;

public final class ElasticEaseOut2 extends EaseBase {

    @Override
    public Float evaluate(float time, float begin, float change) {
        // At time zero the result is exactly begin.
        if (time == 0f) return begin;
        float t = time;
        if (t == 1f) return begin + change;
        // A period of 0.3 with a phase of a quarter period, the usual elastic constants.
        return (float) Math.pow(2.0, -10f * t) * change * (float) Math.sin((t - 0.075f) * 6.2831855F / 0.3f) + change + begin;
    }
}
