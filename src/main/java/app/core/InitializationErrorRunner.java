/*
 * Reports a test class that failed to initialize as a junit Runner. The constructor records the
 * class name and flattens the thrown error into a list of causes. getDescription and run both turn
 * each cause into a child named initializationError, and run reports each child as started, failed
 * with that cause, then finished, so listeners see one failure per cause.
 */
package app.core;

import org.junit.runner.Runner;
import org.junit.runner.notification.RunNotifier;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.junit.runner.Description;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.InvalidTestClassError;

public final class InitializationErrorRunner extends Runner {
  public final String className;
  public final List<Throwable> causes;
  
  public InitializationErrorRunner(Class<?> clas, Throwable throwable) {
    // Putting the single class in an array lets the null check and the comma-joined name run as
    // they would for a list; with one entry the name is just clas.getName().
    Class<?>[] classes = new Class<?>[]{clas};
    for (Class<?> each : classes) {
      Objects.requireNonNull(each, "Test class cannot be null");
    }
    StringBuilder builder = new StringBuilder();
    for (Class<?> each : classes) {
      if (builder.length() != 0) {
        builder.append(", ");
      }
      builder.append(each.getName());
    }
    this.className=builder.toString();
    this.causes=this.unwrapCauses(throwable);
  }
  
  @Override
  public final Description getDescription() {
    Description description = Description.createSuiteDescription(this.className);
    for (Throwable value : this.causes) {
      description.addChild(Description.createTestDescription(this.className, "initializationError"));
    }
    return description;
  }
  
  // Runner.run takes junit's RunNotifier (TestRunNotifier is this app's copy of it).
  @Override
  public final void run(RunNotifier notifier) {
  for (Throwable cause2 : this.causes) {
    Description childDescription = Description.createTestDescription(this.className, "initializationError");
    notifier.fireTestStarted(childDescription);
    notifier.fireTestFailure(new Failure(childDescription, cause2));
    notifier.fireTestFinished(childDescription);
  }}
  
  /**
   * An InvocationTargetException is replaced by its cause, recursively. An InvalidTestClassError
   * stays whole, either InitializationError type yields its own causes, and anything else becomes
   * a one-item list.
   */
  public final List<Throwable> unwrapCauses(Throwable cause) {
    if (cause instanceof InvocationTargetException) {
      return this.unwrapCauses(cause.getCause());
    }
    if (cause instanceof InvalidTestClassError) {
      return Collections.singletonList(cause);
    }
    if (cause instanceof InitializationError) {
      return ((InitializationError)cause).getCauses();
    }
    if (cause instanceof org.junit.internal.runners.InitializationError) {
      return ((org.junit.internal.runners.InitializationError)cause).getCauses();
    }
    return Collections.singletonList(cause);
  }

}
