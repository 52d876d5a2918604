package app.core;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.ThreadContextKt;

public final class ContextResumer<T> extends ResumingCoroutine<T> {
    @Override
    public final void afterResume(Object state) {
        Object naked;
        naked = StateUtils.unwrapState(state);
        CoroutineContext context;
        Object countOrElement;
        context = continuation.getContext();
        // The value from c must be handed back to a afterwards, and finally does so even when
        // resumeWith throws.
        countOrElement = ThreadContextKt.c(context, null);
        try {
            continuation.resumeWith(naked);
        } finally {
            ThreadContextKt.a(context, countOrElement);
        }
    } public ContextResumer(CoroutineContext dispatcher, ContinuationHandle<? super T> continuation) { super(dispatcher, continuation); }
}
