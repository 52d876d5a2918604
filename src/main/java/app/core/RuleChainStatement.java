/*
 * Wraps a base task with each rule at construction and runs the fully wrapped task when executed.
 */
package app.core;

import org.junit.runner.Description;

public final class RuleChainStatement extends ThrowingTask {
    public final ThrowingTask next;

    public RuleChainStatement(ThrowingTask base, Iterable<Applicator> rules, Description description) {
        for (Applicator rule : rules) {
            // Each rule wraps the result of the one before it, so the last rule is outermost; for
            // rules a then b, next is b(a(base)).
            base = rule.apply(base, description);
        }
        next = base;
    }

    @Override
    public final void execute() throws Throwable {
        next.execute();
    }
}
