/*
 * A Flow whose collection runs a stored coroutine block with the collector and the caller's
 * continuation.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.AbstractFlow;
import kotlinx.coroutines.flow.FlowCollector;

public final class BlockFlow<T> extends AbstractFlow<T> {
    public final Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

    public BlockFlow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        // This is an unchecked cast that widens the block's wildcard types so it can be invoked
        // directly.
        this.block = (Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object>) (Function2) block;
    }

    @Override
    public final Object collectSafely(FlowCollector<? super T> collector, Continuation<? super Unit> $completion) {
        Object result = block.invoke(collector, $completion);

        // The suspend marker is passed through so the caller suspends. Any other return value
        // means the block finished, and it becomes Unit.
        return (result == CoroutineSingletons.COROUTINE_SUSPENDED)
                ? result
                : Unit.INSTANCE;
    }
}
