package app.core;

public final class ReflectionFactory extends ServiceFactory {
    @Override
    public final ServiceBase create(Class<?> cls) throws Throwable {
        return new ReflectiveService(cls);
    }
}
