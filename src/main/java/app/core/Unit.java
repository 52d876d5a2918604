/*
 * Singleton marker value whose toString returns kotlin.Unit.
 */
package app.core;

public final class Unit {

    public static final Unit INSTANCE = new Unit();

    public String toString() {
        return "kotlin.Unit";
    }
}
