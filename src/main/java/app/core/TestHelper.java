/*
 * Checks a JUnit test class: a public class yields the shared empty list, and a non-public one
 * yields a single exception naming it, for example "The class com.x.FooTest is not public."
 */
package app.core;

import org.junit.runners.model.TestClass;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

public final class TestHelper implements ExceptionCollector {
    public static final List<Exception> NO_ERRORS = Collections.emptyList();

    @Override
    public final List<Exception> collect(TestClass testClass) {
        if (Modifier.isPublic(testClass.getJavaClass().getModifiers())) {
            return NO_ERRORS;
        }
        return Collections.singletonList(new Exception(LogBuilder.start("The class ").append(testClass.getName()).append(" is not public.").toString()));
    }
}
