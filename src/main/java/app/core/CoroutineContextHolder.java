/*
 * Gives read access to the CoroutineContext held by the implementing object.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineContextHolder {
    CoroutineContext getCoroutineContext();
}
