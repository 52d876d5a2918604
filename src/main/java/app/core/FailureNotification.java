/*
 * Turns a list of failures into a notification that the notifier delivers; each listener it
 * reaches gets one testFailure call per failure, in list order.
 */
package app.core;

import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

import java.util.List;

/**
 * TestRunNotifier's failure report: tells each of the given listeners about every failure.
 */
public final class FailureNotification extends TestRunNotifier.Notification {
    public final List<Failure> failures;

    public FailureNotification(TestRunNotifier notifier, List<RunListener> listeners, List<Failure> failures) {
        // Notification is an inner class, so it is constructed through the notifier as its outer
        // instance.
        notifier.super(listeners);
        this.failures = failures;
    }

    @Override
    public void notifyListener(RunListener listener) throws Exception {
        for (Failure failure : failures) {
            listener.testFailure(failure);
        }
    }
}
