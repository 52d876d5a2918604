package app.core;

/** An entry stamped with a time in milliseconds, ordered by EntryTimeComparator. */
public class TimedEntry {
    public long time;
}
