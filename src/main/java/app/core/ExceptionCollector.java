/*
 * A single-method contract that examines a JUnit TestClass and returns the problems it finds as a
 * list of exceptions.
 */
package app.core;

import org.junit.runners.model.TestClass;

import java.util.List;

public interface ExceptionCollector {
    List<Exception> collect(TestClass testClassInfo);
}
