package app.core;

/** Runs dialog actions. */
public final class ActionRunner {
    /** One action a dialog runs. */
    public interface Action {
        void execute();
    }
}
