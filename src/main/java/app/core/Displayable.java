/*
 * Extends StringChecker with describe, which returns a String for the implementer.
 */
package app.core;

public interface Displayable extends StringChecker {
    String describe();
}
