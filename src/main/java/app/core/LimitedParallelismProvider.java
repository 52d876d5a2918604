/*
 * An Observer that can return a copy of itself that uses at most the given parallelism in a
 * coroutine context.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

public interface LimitedParallelismProvider<T> extends Observer<T> {

    public LimitedParallelismProvider<T> limitedParallelism(CoroutineContext context, int parallelism);
}
