/*
 * A shared singleton state object, marked as not completed, whose text form is "Active".
 */
package app.core;

import kotlinx.coroutines.NotCompleted;

public final class ActiveState implements NotCompleted {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}
