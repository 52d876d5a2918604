/*
 * Single-method source of an int; implementations decide how it is produced.
 */
package app.core;

public interface IntProvider {
    int getValue();
}
