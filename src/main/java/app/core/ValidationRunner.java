/*
 * Collects validation errors for a JUnit TestClass by running the validator named in each
 * annotation's ValidateWith against three kinds of target: the class itself, its annotated methods
 * and its annotated fields. Each Checker subclass supplies the targets of one kind and sends an
 * annotation to the matching validator method. collect walks checkers, then targets, then
 * annotations, and concatenates every returned error into one list. Validators live in
 * InstanceRegistry's static ConcurrentHashMap keyed by the ValidateWith annotation, so repeated
 * collect calls reuse them.
 */
package app.core;

import org.junit.validator.ValidateWith;

import org.junit.runners.model.Annotatable;
import org.junit.runners.model.FrameworkField;
import org.junit.runners.model.FrameworkMethod;
import org.junit.validator.AnnotationValidator;

import org.junit.runners.model.TestClass;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

// A copy of junit 4.13.2's AnnotationsValidator: EmptyExceptionHolder is its AnnotationValidator,
// AnnotatedMember its Annotatable, FrameworkField the served one.
public final class ValidationRunner implements ExceptionCollector {
    /**
     * Order is type, then methods, then fields, and the returned errors follow it.
     */
    public static final List<Checker<?>> checkers;

    static {
        checkers = Arrays.asList(new Checker[]{new TypeChecker(), new MethodChecker(), new FieldChecker()});
    }

    @Override
    public final List<Exception> collect(TestClass testClassInfo) {
        // An empty result means every check passed or no annotation asked for validation.
        List<Exception> arrayList = new ArrayList<Exception>();
        for (Checker checker : checkers) {
            Objects.requireNonNull(checker);
            List<Exception> checkerErrors = new ArrayList<Exception>();
            for (Annotatable member : (Iterable<Annotatable>) checker.collectTargets(testClassInfo)) {
                List<Exception> memberErrors = new ArrayList<Exception>();
                Annotation[] annotations = member.getAnnotations();
                for (Annotation annotation : annotations) {
                    // Only annotations whose own type carries ValidateWith are checked; others are
                    // skipped.
                    ValidateWith validatedBy = annotation.annotationType().getAnnotation(ValidateWith.class);
                    if (validatedBy != null) {
                        Objects.requireNonNull(Checker.processor);
                        // Validator instances are created once per annotation and cached.
                        ConcurrentHashMap<ValidateWith, AnnotationValidator> instances = InstanceRegistry.instances;
                        // Read, then putIfAbsent, then read again: if two threads race, both use
                        // whichever instance was stored first, and the other new instance is
                        // dropped.
                        AnnotationValidator validator = instances.get(validatedBy);
                        if (validator == null) {
                            Class validatorClass = validatedBy.value();
                            try {
                                // newInstance needs an accessible no-argument constructor; any
                                // failure there lands in the catch below.
                                instances.putIfAbsent(validatedBy, (AnnotationValidator) validatorClass.newInstance());
                                validator = instances.get(validatedBy);
                            } catch (Exception e) {
                                // A validator that cannot be created aborts the whole collect call
                                // instead of being reported as an error.
                                // ClassNameAppender/StringBuilderFactory: the message and the class name.
                                throw new RuntimeException(LogBuilder.create("Exception received when creating AnnotationValidator class ")
                                        .append(validatorClass.getName()).toString(), e);
                            }
                        }
                        // The validator comes from the annotation, but the checker decides whether
                        // its class, method or field check runs.
                        memberErrors.addAll(checker.checkAnnotation(validator, member));
                    }
                }
                // Errors keep target order, and within a target the order getAnnotations returns.
                checkerErrors.addAll(memberErrors);
            }
            arrayList.addAll(checkerErrors);
        }
        return arrayList;
    }

    public static final class TypeChecker extends Checker<TestClass> {
        @Override
        public final Iterable<TestClass> collectTargets(TestClass testClassInfo) {
            // The class is its own single target, so class-level annotations are checked once per
            // collect call.
            return Collections.singletonList(testClassInfo);
        }

        @Override
        public final List<Exception> checkAnnotation(AnnotationValidator bVar, TestClass testClassInfo) {
            Objects.requireNonNull(bVar);
            // The validator's own check (its default returns the empty list EMPTY_ERRORS was).
            return bVar.validateAnnotatedClass(testClassInfo);
        }
    }

    /**
     * Targets the methods TestClass reports as annotated, each checked through
     * validateAnnotatedMethod.
     */
    public static final class MethodChecker extends Checker<FrameworkMethod> {
        @Override
        public final Iterable<FrameworkMethod> collectTargets(TestClass testClassInfo) {
            // junit 4.13.2: TestClass's method map and METHOD_COMPARATOR are private; getAnnotatedMethods sorts with it.
            List<FrameworkMethod> membersOf = testClassInfo.getAnnotatedMethods();
            // Collections.sort(membersOf, TestClass.METHOD_COMPARATOR);
            return membersOf;
        }

        @Override
        public final List<Exception> checkAnnotation(AnnotationValidator bVar, FrameworkMethod testMethod) {
            Objects.requireNonNull(bVar);
            // The validator's list is returned as is and appended by collect.
            return bVar.validateAnnotatedMethod(testMethod);
        }
    }

    /**
     * Targets the fields TestClass reports as annotated, each checked through
     * validateAnnotatedField.
     */
    public static final class FieldChecker extends Checker<FrameworkField> {
        @Override
        public final Iterable<FrameworkField> collectTargets(TestClass testClassInfo) {
            // junit 4.13.2: TestClass's field map is private; getAnnotatedFields gives its members.
            return testClassInfo.getAnnotatedFields();
        }

        @Override
        public final List<Exception> checkAnnotation(AnnotationValidator bVar, FrameworkField frameworkField) {
            Objects.requireNonNull(bVar);
            return bVar.validateAnnotatedField(frameworkField);
        }
    }

    /**
     * Base for the three target kinds; T ties collectTargets to checkAnnotation, so each member
     * reaches the validator method for its own kind.
     */
    public static abstract class Checker<T extends Annotatable> {
        /**
         * Set once in the static block when Checker is first initialized; collect only null-checks
         * it.
         */
        public static final InstanceRegistry processor;

        static {
            processor = new InstanceRegistry();
        }


        public abstract Iterable<T> collectTargets(TestClass testClassInfo);

        public abstract List<Exception> checkAnnotation(AnnotationValidator bVar, T annotatedMember);
    }
}
