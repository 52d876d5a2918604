/*
 * Measures elapsed time from a running flag, a start reading and an accumulated total, and shows
 * it in the largest whole unit. elapsedNanos adds the current run to the accumulated time only
 * while running. toString picks a unit with chooseUnit, divides by that unit's length, and joins
 * the number and the unit's abbreviation with a space. The fields are public and set by callers;
 * startNanos must come from the system ticker for the running sum to be meaningful.
 */
package app.core;

import com.google.common.base.Ticker;

import static java.util.concurrent.TimeUnit.DAYS;
import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MICROSECONDS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.NANOSECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    /**
     * While true, the time since startNanos is added to the accumulated total.
     */
    public boolean running;
    /**
     * A reading from the system ticker; it is used only while running is true.
     */
    public long startNanos;
    /**
     * Time from finished runs, in nanoseconds.
     */
    public long accumulatedNanos;

    public final long elapsedNanos() {
        // Clock.SYSTEM is a copy of guava's system Ticker.
        long result = running ? ((Ticker.systemTicker().read() - startNanos) + accumulatedNanos) :
                accumulatedNanos;
        // Converting nanoseconds to nanoseconds returns the value unchanged.
        return NANOSECONDS.convert(result, NANOSECONDS);
    }

    @Override
    public final String toString() {
        long nanos = elapsedNanos();
        TimeUnit unit = chooseUnit(nanos);
        // Example: 90,000,000,000 ns selects MINUTES, and dividing by 60,000,000,000 gives 1.5.
        double value = (double) nanos / NANOSECONDS.convert(1, unit);

        // guava 33.3.1: Platform (its pattern compiler) is package-private; no public member does this.
        // Platform.JdkPatternCompiler patternCompiler = Platform.patternCompiler;
        String formatted = String.format(Locale.ROOT, "", Double.valueOf(value));

        String abbreviation = abbreviate(unit);

        // StringCapacity.lengthPlus: the text's length plus the separator.
        int capacity = formatted.length() + 1;
        // The capacity passed is the exact result length: the number, one separator and the
        // abbreviation.
        return StringConcat.concat(abbreviation.length() + capacity, formatted, " ", abbreviation);
    }

    private static String abbreviate(TimeUnit unit) {
        switch (unit) {
            case NANOSECONDS:
                return "";
            case MICROSECONDS:
                return "";
            case MILLISECONDS:
                return "";
            case SECONDS:
                return "";
            case MINUTES:
                return "min";
            case HOURS:
                return "";
            case DAYS:
                return "";
            default:
                throw new AssertionError();
        }
    }

    /**
     * Tests units from largest to smallest and returns the first with a whole count of at least 1;
     * for example, 999 ns gives NANOSECONDS and 3,600,000,000,000 ns gives HOURS, while zero or
     * negative values also end as NANOSECONDS.
     */
    private static TimeUnit chooseUnit(long nanos) {
        if (DAYS.convert(nanos, NANOSECONDS) > 0) {
            return DAYS;
        }
        if (HOURS.convert(nanos, NANOSECONDS) > 0) {
            return HOURS;
        }
        if (MINUTES.convert(nanos, NANOSECONDS) > 0) {
            return MINUTES;
        }
        if (SECONDS.convert(nanos, NANOSECONDS) > 0) {
            return SECONDS;
        }
        if (MILLISECONDS.convert(nanos, NANOSECONDS) > 0) {
            return MILLISECONDS;
        }
        if (MICROSECONDS.convert(nanos, NANOSECONDS) > 0) {
            return MICROSECONDS;
        }
        return NANOSECONDS;
    }
}
