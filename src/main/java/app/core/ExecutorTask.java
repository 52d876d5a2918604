/*
 * Task that invokes a JUnit FrameworkMethod with the stored argument as its target, letting any
 * thrown Throwable propagate to the caller.
 */
package app.core;

import org.junit.runners.model.FrameworkMethod;

public final class ExecutorTask extends ThrowingTask {
   public final FrameworkMethod worker;
   public final Object argument;

   public ExecutorTask(FrameworkMethod worker, Object argument) {
      this.worker = worker;
      this.argument = argument;
   }

   @Override
   public final void execute() throws Throwable {
      this.worker.invokeExplosively(this.argument);
   }
}
