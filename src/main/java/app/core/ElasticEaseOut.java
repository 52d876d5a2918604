package app.core;

public final class ElasticEaseOut extends EaseBase {
    @Override
    public final Float evaluate(float t, float start, float change) {

        if (t == 0.0F) return start;
        float progress = t;
        if (progress == 1.0F) return start + change;
        float shifted = progress - 1.0F;
        // A period of 0.3 with a phase of a quarter period, the usual elastic constants.
        return -(change *
                (float) Math.pow(2.0, 10.0F * shifted) *
                (float) Math.sin((shifted - 0.075F) * 6.2831855F / 0.3F)) + start;
    }
}
