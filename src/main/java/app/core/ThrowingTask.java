/*
 * Base class annotated @Immutable whose one execute step may throw any Throwable.
 */
package app.core;

import com.google.errorprone.annotations.Immutable;

@Immutable
public abstract class ThrowingTask {
    public abstract void execute() throws Throwable;
}
