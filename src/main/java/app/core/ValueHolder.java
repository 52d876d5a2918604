/*
 * ServerTimeTask.Callback2 implementation that only holds a fixed BaseTask reference.
 */
package app.core;

public final class ValueHolder implements ServerTimeTask.Callback2 {

    public final BaseTask target;

    public ValueHolder(BaseTask target2) {
        target = target2;
    }
}
