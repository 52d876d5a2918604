/*
 * A generic interface over two type parameters that declares no methods.
 */
package app.core;

public interface BiConverter<P, Q> {
}
