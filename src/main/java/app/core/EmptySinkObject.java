/*
 * Implements Flow over Object without declaring any members.
 */
package app.core;

public final class EmptySinkObject implements Flow<Object>{
}
