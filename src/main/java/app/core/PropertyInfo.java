package app.core;

public interface PropertyInfo<V> extends Descriptor<V> {

    boolean isLateinit();

    boolean isConst();

    public interface ReadablePropertyInfo<V> extends FunctionMember<V> {
    }
}
