/*
 * Implements Kotlin's platform hook for suppressed exceptions: both throwables must be non-null,
 * and then the second is attached to the first with Throwable.addSuppressed.
 */
package app.core;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public class SuppressingStrategy extends PlatformImplementations {
    @Override
    public final void addSuppressed(Throwable throwable, Throwable throwable2) {
        Intrinsics.checkNotNullParameter(throwable, "cause");
        Intrinsics.checkNotNullParameter(throwable2, "exception");
        throwable.addSuppressed(throwable2);
    }
}
