/*
 * Exposes a member's annotations, either one looked up by annotation class or all of them as an
 * array.
 */
package app.core;

import java.lang.annotation.Annotation;

public interface AnnotatedMember {
    <T extends Annotation> T getAnnotation(Class<T> annotationClass);

    Annotation[] getAnnotations();
}
