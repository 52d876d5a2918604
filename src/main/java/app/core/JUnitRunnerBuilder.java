package app.core;

import junit.framework.TestCase;

public final class JUnitRunnerBuilder
  extends RunnerFactory
{
  @Override
  public final ServiceBase runnerForClass(Class<?> cls)
    throws Throwable
  {
    if (TestCase.class.isAssignableFrom(cls)) {
      return new TestCaseRunner(cls);
    }
    return null;
  }
}
