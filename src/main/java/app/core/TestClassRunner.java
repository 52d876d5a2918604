/*
 * JUnit 4-style runner base: the constructor checks the test class's hooks, constructors, rules
 * and test methods, and run builds a Statement chain around child execution with @BeforeClass and
 * @AfterClass methods, priority-sorted rules and an interrupt-isolation wrapper. Test methods are
 * read once, cached under a lock, and shared by getDescription and methodBlock.
 */
package app.core;

import org.junit.runners.model.FrameworkMethod;

import org.junit.runners.model.TestClass;

import org.junit.runners.model.FrameworkMember;

import org.junit.runners.model.Statement;

import org.junit.runner.Runner;

import org.junit.runner.notification.RunListener;

import org.junit.Rule;

import org.junit.Ignore;

import org.junit.ClassRule;

import org.junit.BeforeClass;

import org.junit.Before;

import org.junit.AfterClass;

import org.junit.After;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;
import org.junit.internal.AssumptionViolatedException;
import org.junit.internal.runners.rules.RuleMemberValidator;
import org.junit.runner.Description;
import org.junit.runner.notification.StoppedByUserException;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.InvalidTestClassError;

public abstract class TestClassRunner<T> extends Runner {
    /**
     * Shared by all runners: a single ValidationRunner whose collected errors are added during
     * construction whenever the Java class is present.
     */
    public static final List<ExceptionCollector> defaultRules = Collections.singletonList(new ValidationRunner());
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Filled once by getTestMethods under lock; volatile lets threads that skip the lock see the
     * finished list.
     */
    public volatile List<T> cachedTests = null;
    public volatile SyncToken cache = new SyncToken();

    public final TestClass testClass;


    /**
     * Validates the given test class and throws an {@link InvalidTestClassError} listing every
     * problem that was found.
     */
    public TestClassRunner(TestClass testClassInfo) throws InitializationError {
        testClass = testClassInfo;
        List<Throwable> errors = new ArrayList();
        // The constructor casts itself to OrderedTestRunner, so a runner of any other subclass
        // fails here with ClassCastException.
        TestClassRunner thisRunner = (OrderedTestRunner) this;
        // Class-level hooks must be static; validateMethods appends errors instead of throwing, so
        // every problem reaches the final error list.
        validateMethods(BeforeClass.class, true, errors);
        validateMethods(AfterClass.class, true, errors);

        RuleMemberValidator.CLASS_RULE_VALIDATOR.validate(thisRunner.testClass, errors);
        RuleMemberValidator.CLASS_RULE_METHOD_VALIDATOR.validate(thisRunner.testClass, errors);

        if (thisRunner.testClass.javaClass != null) {
            for (ExceptionCollector rule : defaultRules) {
                errors.addAll(rule.collect(thisRunner.testClass));
            }
        }
        if (thisRunner.testClass.javaClass != null) {
            errors.addAll(OrderedTestRunner.sharedHelper.collect(thisRunner.testClass));
        }
        if (thisRunner.testClass.isNonStaticInnerClass()) {
            String simpleName = "The inner class " + thisRunner.testClass.getName();
            errors.add(new Exception(simpleName + " is not static."));
        }


        if (thisRunner.testClass.javaClass.getConstructors().length != 1) {
            errors.add(new Exception("Test class should have exactly " + "one public constructor"));
        }

        // Added only for a static or top-level class with exactly one public constructor that
        // takes parameters; for example a single constructor taking a String triggers it, while
        // two constructors yield just the earlier error.
        if (!(thisRunner.testClass.isNonStaticInnerClass() || thisRunner.testClass.javaClass.getConstructors().length != 1 || thisRunner.testClass.getOnlyConstructor().getParameterTypes().length == 0)) {
            errors.add(new Exception(  "Test class should have exactly " + "one public zero-argument constructor"));
        }

        validateMethods(After.class, false, errors);
        validateMethods(Before.class, false, errors);
        validateMethods(Test.class, false, errors);


        if (thisRunner.testClass.getAnnotatedMethods(Test.class).isEmpty()) {
            errors.add(new Exception("No runnable methods"));
        }

        RuleMemberValidator.RULE_VALIDATOR.validate(thisRunner.testClass, errors);
        RuleMemberValidator.RULE_METHOD_VALIDATOR.validate(thisRunner.testClass, errors);

        if (!errors.isEmpty()) {
            throw new InvalidTestClassError(testClass.javaClass, errors);
        }

    }


    @Override
    public final void run(TestRunNotifier notifier) {
        try {
            Description desc = getDescription();
            SuiteNotifier testNotifier = new SuiteNotifier(notifier, desc);
            Objects.requireNonNull(notifier);
            SuiteStartedEvent eachNotifier = new SuiteStartedEvent(notifier, desc);
            eachNotifier.fire();
            try {
                Statement statementFromTestClass = methodBlock(notifier);
                statementFromTestClass.execute();
            } catch (AssumptionViolatedException e) {
                testNotifier.addFailedAssumption(e);
            } catch (StoppedByUserException e) {
                throw e;
            } catch (Throwable e) {
                testNotifier.addFailure(e);
            } finally {
                testNotifier.fireFinished();
            }
        }
        catch (Throwable localThrowable) {
            // The outer catch rethrows any throwable, checked ones included, without wrapping.
            throw rethrowUnchecked(localThrowable);
        }
    }

    public final Statement methodBlock(TestRunNotifier notifier) {
        TestClassRunner thisRunner = this;
        // Each wrapper below encloses the previous one, so ChildrenStatement is innermost,
        // @AfterClass encloses @BeforeClass, rules enclose both and interrupt isolation is
        // outermost.
        Statement statement = new ChildrenStatement(thisRunner, notifier);

        // Class-level wrappers are only added when at least one child is not ignored
        boolean allIgnored = true;
        // The loop breaks at the first non-ignored test; an empty test list also leaves allIgnored
        // true, so a class with no tests gets the bare ChildrenStatement.
        for (T child : getTestMethods()) {
            if (((FrameworkMethod) child).getAnnotation(Ignore.class) == null) {
                allIgnored = false;
                break;
            }
        }

        if (!allIgnored) {
            List<FrameworkMethod> befores = thisRunner.testClass.getAnnotatedMethods(BeforeClass.class);
            if (!befores.isEmpty()) {
                statement = new RunBeforesStatement(statement, befores, null);
            }

            List<FrameworkMethod> afters = thisRunner.testClass.getAnnotatedMethods(AfterClass.class);
            if (!afters.isEmpty()) {
                statement = new RunAftersStatement(statement, afters, null);
            }

            MethodCollector collector  = new MethodCollector();

            // A null target reads static members; method values are added before field values, and
            // the stable sort below keeps that order for equal priorities.
            thisRunner.testClass.collectAnnotatedMethodValues(null, ClassRule.class, Rule.class, collector);
            thisRunner.testClass.collectAnnotatedFieldValues(null, ClassRule.class, Rule.class, collector);

            Collections.sort(collector.methods, SortedItemBuffer.priorityOrder);

            List<Rule> methodRules = new ArrayList(collector.methods.size());

            for (SortedItemBuffer.PrioritizedItem mr : (ArrayList<SortedItemBuffer.PrioritizedItem>) collector.methods) {
                methodRules.add((Rule) mr.item);
            }
            if (!methodRules.isEmpty()) {

                Description description = thisRunner.getDescription();
                statement =new RuleChainStatement(statement, methodRules, description);
            }
            // Added whenever some test is not ignored, even when no hooks or rules exist.
            statement = new InterruptIsolationStatement(statement);


        }
        return statement;
    }


    /**
     * Double-checked locking: the unlocked null test avoids the lock after the first fill, and the
     * locked re-check stops two threads from both building the list.
     */
    public final List<T> getTestMethods() {
        if (cachedTests == null) {
            lock.lock();
            try {
                if (cachedTests == null) {
                    // The unmodifiable copy fixes the method order for the runner's lifetime;
                    // later calls never re-read the test class.
                    cachedTests = 	Collections.unmodifiableList(new ArrayList(((OrderedTestRunner) this).testClass.getAnnotatedMethods(Test.class)));
                }
            } finally {
                lock.unlock();
            }
        }
        return (List<T>)cachedTests;
    }


    public final void validateMethods(Class<? extends Annotation> type, boolean isStatic, List<Throwable> errors) {
        Iterator<FrameworkMethod> entryIterator = testClass.getAnnotatedMethods(type).iterator();
        while (entryIterator.hasNext()) {
            FrameworkMethod entry = entryIterator.next();

            boolean methodIsStatic = entry.isStatic();
            if (!(methodIsStatic == isStatic)) {
                String state = isStatic ? "should" : "should not";
                errors.add(new Exception("Method " +  entry.method.getName()  + "() " + state + " be static"));
            }

            if (!entry.isPublic()) {
                errors.add(new Exception(  "Method "+  entry.method.getName()+ "() should be public"));
            }

            if (!(entry.method.getReturnType() == Void.TYPE)) {
                errors.add(new Exception(  "Method "+  entry.method.getName()+ "() should be void"));
            }

            if (!(entry.method.getParameterTypes().length == 0)) {
                errors.add(new Exception("Method "+  entry.method.getName() + " should have no parameters"));
            }
        }

    }

    @Override
    public final Description getDescription() {
        Class<?> jClass =  testClass.javaClass;
        // A class-based suite description is used only when the Java class exists and its name
        // matches the test class name; otherwise it is built from the name alone, and the whole
        // description is rebuilt on every call.
        Description description = jClass != null && jClass.getName().equals(testClass.getName()) ? Description.createSuiteDescription(jClass, testClass.getAnnotations()) : Description.createSuiteDescription(testClass.getName(), testClass.getAnnotations());
        for (T name : getTestMethods()) {
            description.addChild(((OrderedTestRunner) this).describeChild((FrameworkMethod) name));
        }
        return description;
    }

    /**
     * The cast to T is erased, so the throwable passes through unchanged even if checked; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T)thrown;
    }


    public static final class MethodCollector implements RunListener {
        public final ArrayList methods = new ArrayList();

        @Override
        public final void collect(FrameworkMember annotated, Object obj) {
            Rule rule = (Rule) obj;
            ClassRule order = annotated.getAnnotation(ClassRule.class);
            // Each value is stored with a fixed 1 and the ClassRule annotation's order, or null
            // when the member lacks that annotation.
            this.methods.add(new SortedItemBuffer.PrioritizedItem(rule, 1, order != null ? Integer.valueOf(order.order()) : null));
        }
    }
}
