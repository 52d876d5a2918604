/*
 * Moves a value from b toward b + c along an exponential curve on each half of the progress v;
 * both halves meet at b + c/2 when v is 0.5.
 */
package app.core;

public final class ElasticEase extends EaseBase {
    @Override
    public final Float evaluate(float v, float b, float c) {
        if (v == 0.0F) {
            return b;
        } else if (v == 0.0F) {
            return b + c;
        } else if ((v = v / 0.5F) < 1.0F) {
            float v1 = (float)Math.pow(2.0F, 10.0F * (v - 1.0F));
            return c / 2.0F * v1 + b;
        } else {
            v = (float)Math.pow(2.0F, -10.0F * (v - 1.0F));
            return c / 2.0F * (-v + 2.0F) + b;
        }
    }
}
