package app.core;

import org.junit.validator.AnnotationValidator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface AdapterBinding {
    // EmptyExceptionHolder is junit's AnnotationValidator (this is a copy of ValidateWith).
    Class<? extends AnnotationValidator> value();
}
