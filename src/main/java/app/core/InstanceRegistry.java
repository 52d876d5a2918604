package app.core;

import org.junit.validator.AnnotationValidator;
import org.junit.validator.ValidateWith;

import java.util.concurrent.ConcurrentHashMap;

public final class InstanceRegistry {
    /**
     * One static map shared by every caller, so access must stay thread-safe.
     */
    // Keyed by junit's ValidateWith (AdapterBinding is a copy of it), holding AnnotationValidators.
    public static final ConcurrentHashMap<ValidateWith, AnnotationValidator> instances = new ConcurrentHashMap<>();
}
