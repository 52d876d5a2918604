/*
 * JUnit runner that builds a JUnit 3 suite by calling the class's public static suite() method
 * through reflection, then hands it to JUnit38ClassRunner. getMethod finds only public methods and
 * throws NoSuchMethodException when none is named suite.
 */
package app.core;

import org.junit.internal.runners.JUnit38ClassRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import junit.framework.Test;

public final class SuiteRunner extends JUnit38ClassRunner {
    public SuiteRunner(Class<?> klass) throws Throwable {
        super(buildSuite(klass));
    }

    private static Test buildSuite(Class<?> klass) throws Throwable {
        Test ret;

        try {
            // Make sure the lookup has public scope.
            Method suiteMethod = klass.getMethod("suite");

            // And that it is static.
            if (!Modifier.isStatic(suiteMethod.getModifiers())) {
                // The method must be static because it is invoked below with a null receiver.
                throw new Exception(klass.getName() + ".suite() must be static");
            }

            ret = (Test) suiteMethod.invoke(null);
        } catch (InvocationTargetException e) {
            // Invocation failures are unwrapped, so the exception thrown inside suite() reaches
            // the caller directly.
            throw e.getCause();
        }

        return ret;
    }
}
