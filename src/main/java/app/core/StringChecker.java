/*
 * Pairs a validity test on a string with a string transformation.
 */
package app.core;

public interface StringChecker {
    boolean isValid(String value);

    String transformString(String value);
}
