package app.core;

public final class ExecutorTask extends ThrowingTask {
   public final TestMethod worker;
   public final Object argument;

   public ExecutorTask(TestMethod worker, Object argument) {
      this.worker = worker;
      this.argument = argument;
   }

   @Override
   public final void execute() throws Throwable {
      this.worker.invoke(this.argument);
   }
}
