/*
 * Empty generic marker interface carrying only its type parameter P.
 */
package app.core;

public interface Parameterized<P> {
}
