/*
 * Finds the coroutine Main dispatcher once, when the class is initialized. It loads the
 * MainDispatcherFactory implementations that ServiceLoader finds and passes them through
 * AppUtils.singletonOrEmpty. It then keeps the factory with the highest load priority and asks it
 * to create the dispatcher, handing over the whole list. If no factory is found or the chosen one
 * returns null, initialization fails with IllegalStateException; a factory that throws gets
 * hintOnError called before its error propagates.
 */
package app.core;

import kotlin.sequences.SequencesKt;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherLoader {
    static {
        boolean fastServiceLoader = Boolean.parseBoolean(AppUtils.getSystemProperty("kotlinx.coroutines.fast.service.loader"));
    }

    /**
     * A RuntimeException thrown here reaches the first user of the class wrapped in
     * ExceptionInInitializerError.
     */
    public static final MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.loadMainDispatcher();

    private static MainCoroutineDispatcher loadMainDispatcher() {
        try {
            List<MainDispatcherFactory> list = AppUtils.singletonOrEmpty(SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator())));
            MainCoroutineDispatcher mainAwareDispatcher = null;
            Iterator<MainDispatcherFactory> iterator = list.iterator();
            // Pick the factory with the highest load priority; the first one wins on ties.
            MainDispatcherFactory best = null;
            if (iterator.hasNext()) {
                best = iterator.next();
                // A lone factory is taken without reading its priority. Example: priorities 1, 5,
                // 5 pick the first 5, since only a strictly greater value replaces the best.
                if (iterator.hasNext()) {
                    int bestPriority = best.getLoadPriority();
                    do {
                        MainDispatcherFactory candidate = iterator.next();
                        int priority = candidate.getLoadPriority();
                        if (bestPriority < priority) {
                            best = candidate;
                            bestPriority = priority;
                        }
                    } while (iterator.hasNext());
                }
            }
            if (best != null) {
                try {
                    // The full list, not only the chosen factory, goes to createDispatcher.
                    mainAwareDispatcher = best.createDispatcher(list);
                }
                catch (Throwable throwable) {
                    // A creation failure is rethrown after hintOnError, keeping the original cause.
                    best.hintOnError();
                    throw throwable;
                }
                // A null dispatcher is handled like a missing factory and falls through to the
                // IllegalStateException.
                if (mainAwareDispatcher != null) {
                    return mainAwareDispatcher;
                }
            }
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        catch (Throwable error) {
            throw error;
        }
    }
}
