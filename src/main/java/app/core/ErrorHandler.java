package app.core;

import kotlin.jvm.functions.Function1;

/**
 * A Kotlin function over a Throwable. Subclasses decide how a failure is handled in onError.
 */
public abstract class ErrorHandler extends AsyncLoader implements Function1<Throwable, Unit> {
    public abstract void onError(Throwable error);
}
