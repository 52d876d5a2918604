/*
 * A single unit of work run by calling execute, with no arguments or result.
 */
package app.core;

public interface Task {
    void execute();
}
