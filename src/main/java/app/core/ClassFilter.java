package app.core;

import org.junit.internal.builders.AllDefaultPossibilitiesBuilder;
import org.junit.internal.builders.SuiteMethodBuilder;
import org.junit.runner.Request;
import org.junit.runner.Runner;
import org.junit.runners.model.RunnerBuilder;

/**
 * Hides one class from resolution. skipFilter is always false from this constructor, so the filter
 * is active.
 */
// A copy of junit 4.13.2's ClassRequest (a Request; it was declared a Filter). Its delegate is the
// served SuiteMethodBuilder, its extension the served AllDefaultPossibilitiesBuilder.
public final class ClassFilter extends Request {
    public final Class<?> type;
    public final boolean skipFilter;

    public final class ClassLoaderDelegate extends SuiteMethodBuilder {
        // Resolves nothing for the filtered type unless filtering is skipped
        @Override
        public final Runner runnerForClass(Class<?> clazz) throws Throwable {
            // Matching is by class identity, so subclasses of type still resolve normally.
            if (clazz == type && !skipFilter) {
                return null;
            }

            return super.runnerForClass(clazz);
        }

        public ClassLoaderDelegate() {
            super();
        }
    }

    public final class ClassFilterExtension extends AllDefaultPossibilitiesBuilder {
        // As ClassRequest's builder: suite() methods are looked up through the filtering delegate.
        @Override
        protected RunnerBuilder suiteMethodBuilder() {
            return new ClassLoaderDelegate();
        }
    }

    // Request's runner, as ClassRequest builds it for the one class.
    @Override
    public Runner getRunner() {
        return new ClassFilterExtension().safeRunnerForClass(type);
    }

    public ClassFilter(Class<?> type) {
        this.type = type;
        skipFilter = false;
    }
}
