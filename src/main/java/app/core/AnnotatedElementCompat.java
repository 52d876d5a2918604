/*
 * Interface for any object that reports its annotations as a list.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.util.List;

public interface AnnotatedElementCompat {
    List<Annotation> getAnnotations();
}
