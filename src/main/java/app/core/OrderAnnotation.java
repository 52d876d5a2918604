/*
 * Runtime-visible marker for fields and methods that carry an ordering number.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface OrderAnnotation {
  // -1 when no order is given.
  int order() default -1;
}
