/*
 * Gives a coroutine dispatcher a readable toString. It reports the main-dispatcher name when this
 * instance is the loaded main dispatcher or its immediate form, and otherwise falls back to the
 * class name and hex address.
 */
package app.core;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DebugStringsKt;

public abstract class MainAwareDispatcher extends CoroutineDispatcher {

    /**
     * Returns "Dispatchers.Main" or "Dispatchers.Main.immediate" when this is the main
     * dispatcher or its immediate variant, otherwise null.
     */
    public final String describeMain() {
        Dispatchers defaultDispatcher = Dispatchers.INSTANCE;
        CoroutineDispatcher main = MainDispatcherLoader.mainDispatcher;
        // Both checks compare identity, not equality, against the dispatcher held by
        // MainDispatcherLoader.
        if (this == main) {
            return "Dispatchers.Main";
        }
        CoroutineDispatcher immediate = null;
        // Some main dispatchers have no immediate form and throw here. In that case immediate
        // stays null, and the check below fails because this is never null.
        try {
            immediate = MainDispatcherLoader.mainDispatcher.getImmediate();
        } catch (UnsupportedOperationException ignored) {
        }
        if (immediate == this) {
            return "Dispatchers.Main.immediate";
        }
        return null;
    }

    @Override
    public String toString() {
        final String mainString = describeMain();
        // For example, a subclass named Foo with no main match prints as Foo@ followed by its hex
        // address.
        return (mainString != null) ? mainString : getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(this);
    }

    public abstract MainAwareDispatcher getImmediate();
}
