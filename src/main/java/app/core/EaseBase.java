package app.core;

/** Base of the easing curves: the value at a point of the animation, from its start and change. */
public abstract class EaseBase {
    public abstract Float evaluate(float time, float start, float change);
}
