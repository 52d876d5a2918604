/*
 * Class-level annotation, kept at runtime and inherited by subclasses, that names an
 * Ordering.Factory class. JUnit checks where it is used through OrderWithValidator.
 */
package app.core;

import org.junit.runner.OrderWithValidator;
import org.junit.runner.manipulation.Ordering;
import org.junit.validator.ValidateWith;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@ValidateWith(OrderWithValidator.class)
public @interface RegisterModule {
	/**
	 * Returns the {@link Ordering.Factory} implementation to be registered.
	 */
	Class<? extends Ordering.Factory> value();
}
