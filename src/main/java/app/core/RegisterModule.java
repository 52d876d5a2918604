package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@ProcessedBy(ModuleProcessor.class)
public @interface RegisterModule {
	/**
	 * Returns the {@link ModuleRegistry.ModuleBase} implementation to be registered.
	 */
	Class<? extends ModuleRegistry.ModuleBase> value();
}
