package app.core;

/**
 * The primitive type PrimitiveFactory wraps: its Primitive is one; nothing more is asked of it.
 */
public interface WrappedPrimitive {
}
