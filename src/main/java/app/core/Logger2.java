/*
 * Forwards each log call, with its priority, tag and message unchanged, to the a method of the
 * object held in formatStrategy. The no-argument constructor builds a ke0 from a ke0.a_2 builder,
 * filling its d with a new AppUtils when d is null. isLoggable accepts every priority and tag.
 */
package app.core;

import app.core.ke0;
import app.core.or;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class Logger2 {

    @NonNull
    private final or formatStrategy;

    public Logger2() {
        ke0.a_2 builder = new ke0.a_2();
        if (builder.d == null) {
            builder.d = new AppUtils();
        }
        this.formatStrategy = new ke0(builder);
    }

    public Logger2(@NonNull or formatStrategy) {
        Objects.requireNonNull(formatStrategy);
        this.formatStrategy = formatStrategy;
    }

    public boolean isLoggable(int priority, @Nullable String tag) {
        return true;
    }

    public void log(int priority, @Nullable String tag, @NonNull String message) {
        formatStrategy.a(priority, tag, message);
    }
}
