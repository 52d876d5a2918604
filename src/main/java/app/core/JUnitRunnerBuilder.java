/*
 * A runner builder that handles only JUnit 3 style TestCase subclasses, wrapping them in
 * JUnit38ClassRunner.
 */
package app.core;

import org.junit.runner.Runner;

import org.junit.runners.model.RunnerBuilder;

import junit.framework.TestCase;

public final class JUnitRunnerBuilder
  extends RunnerBuilder
{
  @Override
  public final Runner runnerForClass(Class<?> cls)
    throws Throwable
  {
    if (TestCase.class.isAssignableFrom(cls)) {
      return new org.junit.internal.runners.JUnit38ClassRunner(cls);
    }
    // Returning null tells JUnit that this builder cannot handle the class.
    return null;
  }
}
