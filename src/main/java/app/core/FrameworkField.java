/*
 * Adapts a reflective Field to JUnit's FrameworkMember so a field can be handled like other
 * test-class members, answering each query by delegating to the wrapped field.
 */
package app.core;

import org.junit.runners.model.FrameworkMember;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Objects;

public final class FrameworkField extends FrameworkMember {

    public final Field field;

    public FrameworkField(Field field) {
        // A null field fails here with NullPointerException. Accessibility is then attempted only
        // for public fields, and a SecurityException is ignored, leaving access unchanged.
        this.field = Objects.requireNonNull(field, "FrameworkField cannot be created without an underlying field.");
        if (isPublic()) {
            try {
                field.setAccessible(true);
            } catch (SecurityException e) {
            }
        }
    }

    @Override
    public final Class<?> getDeclaringClass() {
        return this.field.getDeclaringClass();
    }

    @Override
    public final int getModifiers() {
        return this.field.getModifiers();
    }

    @Override
    public final String getName() {
        return this.field.getName();
    }

    @Override
    public final Class<?> getType() {
        return this.field.getType();
    }

    @Override
    public final boolean isBridgeMethod() {
        return false;
    }

    @Override
    public final boolean isShadowedBy(FrameworkMember testAnnotated) {
        // Two fields count as shadowing when their names match. The argument must be a
        // FrameworkField or the cast throws ClassCastException.
        return ((FrameworkField) testAnnotated).getName().equals(getName());
    }

    @Override
    public final Annotation getAnnotation(Class cls) {
        return this.field.getAnnotation(cls);
    }

    @Override
    public final Annotation[] getAnnotations() {
        return this.field.getAnnotations();
    }

    @Override
    public final String toString() {
        return this.field.toString();
    }
}
