/*
 * Exposes the kotlinx coroutines DefaultExecutor singleton through one static constant.
 */
package app.core;

import kotlinx.coroutines.DefaultExecutor;

public final class DispatcherHolder {

    public static final DefaultExecutor dispatcher = DefaultExecutor.INSTANCE;
}
