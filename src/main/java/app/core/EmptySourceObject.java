/*
 * Implements Container over Object without declaring any members.
 */
package app.core;

public final class EmptySourceObject implements Container<Object>{
}
