package app.core;

import org.junit.runners.model.RunnerBuilder;

import org.junit.runner.Runner;
import org.junit.runners.JUnit4;

public final class ReflectionFactory extends RunnerBuilder {
    // As junit 4.13.2's JUnit4Builder: the builder member is runnerForClass and the runner JUnit4.
    @Override
    public final Runner runnerForClass(Class<?> cls) throws Throwable {
        return new JUnit4(cls);
    }
}
