package app.core;

import org.junit.runners.model.RunnerBuilder;

import org.junit.runner.Runner;

public final class ReflectionFactory extends RunnerBuilder {
    @Override
    public final Runner create(Class<?> cls) throws Throwable {
        return new ReflectiveService(cls);
    }
}
