package app.core;

import java.util.concurrent.CancellationException;

/**
 * Job element that exposes the CancellationException describing its cancellation.
 */
public interface CancellableTask extends JobElement {
    CancellationException getCancellationException();
}
