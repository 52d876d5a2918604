package app.core;

import org.junit.runner.Description;

/**
 * Anything that can report the JUnit Description it represents.
 */
public interface Describable {
    /**
     * @return the {@link org.junit.runner.Description} of this {@code Describable}
     */
    Description getDescription();
}
