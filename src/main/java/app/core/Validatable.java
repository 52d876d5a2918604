/*
 * Single check that reports whether the implementing object is valid.
 */
package app.core;

public interface Validatable {

    boolean isValid();
}
