package app.core;

import org.junit.runner.Runner;

import org.junit.runner.manipulation.Filter;

/**
 * Hides one class from resolution. skipFilter is always false from this constructor, so the filter
 * is active.
 */
public final class ClassFilter extends Filter {
    public final Class<?> type;
    public final boolean skipFilter;

    public final class ClassLoaderDelegate extends DelegateResolver {
        // Resolves nothing for the filtered type unless filtering is skipped
        @Override
        public final Runner resolve(Class<?> clazz) throws Throwable {
            // Matching is by class identity, so subclasses of type still resolve normally.
            if (clazz == type && !skipFilter) {
                return null;
            }

            return super.resolve(clazz);
        }

        public ClassLoaderDelegate() {
            super(0);
        }
    }

    public final class ClassFilterExtension extends ExtensionBase {
    }

    public ClassFilter(Class<?> type) {
        this.type = type;
        skipFilter = false;
    }
}
