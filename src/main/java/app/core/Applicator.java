/*
 * Lets a caller wrap a task, given the JUnit description of the test.
 */
package app.core;

import org.junit.runner.Description;

public interface Applicator {

    ThrowingTask apply(ThrowingTask base, Description description);
}
