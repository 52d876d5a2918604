/*
 * An ActionRunner.Action whose execute returns at once and has no effect.
 */
package app.core;

public final class NoOpDialogAction implements ActionRunner.Action {
    @Override
    public void execute() {
    }
}
