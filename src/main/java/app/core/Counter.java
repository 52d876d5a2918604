package app.core;

/** A common interface for counter implementations. */
public interface Counter {
    /** Increments the counter by the given amount of {@code x}. */
    void add(long x);

    /** Increments the counter. */
    void increment();

    /** Returns the current value of the counter. */
    long sum();
}
