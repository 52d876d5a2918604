/*
 * Sends test events to listeners kept in a copy-on-write list, so listeners added during a
 * dispatch do not disturb the loop already running. Each fire method wraps its listener call in a
 * Notification. dispatch calls every listener and turns each exception into a TEST_MECHANISM
 * failure, which is passed to a FailureNotification.
 */
package app.core;

import org.junit.runner.notification.RunListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.runner.Description;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.StoppedByUserException;

public final class TestRunNotifier {
  public final CopyOnWriteArrayList listeners=new CopyOnWriteArrayList();
  
  public final void fireTestFailure(Failure failure) {
    CopyOnWriteArrayList currentListeners = this.listeners;
    // A list built from one failure is never empty, so this check always passes and the failure is
    // always dispatched.
    List failures = Arrays.asList(failure);
    if (!failures.isEmpty()) {
      new FailureNotification(this, currentListeners, failures).dispatch();
    }
  }
  
  public final void fireTestFinished(Description description) {
  new Notification() {
    
    @Override
    public void notifyListener(RunListener listener) throws Exception {
      listener.testFinished(description);
    }
  }.dispatch();
  }
  
  public final void fireTestStarted(Description description) throws StoppedByUserException{
    Notification notification = new Notification(){
      
      @Override
      public void notifyListener(RunListener listener) throws Exception {
        listener.testStarted(description);
      }
    };
    notification.dispatch();
  }
  
  public abstract class Notification {
    public final List<RunListener> listeners;
  
    public Notification() {
      this(TestRunNotifier.this.listeners);
  }
    public Notification(List<RunListener> listener) {
      this.listeners = listener;
    }
    public abstract void notifyListener(RunListener listener) throws Exception;
    public final void dispatch() {
    // Listeners that threw are left out of this list, so FailureNotification receives only the
    // listeners that returned normally.
    ArrayList<RunListener> retInstances = new ArrayList<>(this.listeners.size());
    ArrayList<Failure> failures = new ArrayList<>(this.listeners.size());
    for (RunListener each : this.listeners) {
      try { 
          this.notifyListener(each);
          retInstances.add(each);
      } catch (Exception e) {
        failures.add(new Failure(Description.TEST_MECHANISM, e));
      }
 
    }
    if (!failures.isEmpty()) {
      new FailureNotification(TestRunNotifier.this, retInstances, failures).dispatch();
    }
  }}
}
