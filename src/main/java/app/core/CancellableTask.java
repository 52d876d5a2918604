/*
 * A coroutine Job that can also hand back a CancellationException.
 */
package app.core;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public interface CancellableTask extends Job {
    CancellationException getCancellationException();
}
