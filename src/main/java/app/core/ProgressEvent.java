/*
 * Progress snapshot that can also carry a typed result next to the progress and size fields from
 * ProgressBase.
 */
package app.core;

public final class ProgressEvent<T> extends ProgressBase {
    /**
     * The constructor does not set this field, so it stays null until a caller assigns it.
     */
    public T result;

    public ProgressEvent(int progress, long currentSize, long totalSize) {
        super(progress, currentSize, totalSize);
    }

    @Override
    public final String toString() {
        return "ProgressT{progress=" + progress + ", currentSize=" + currentSize + ", totalSize=" + totalSize + ", result=" + result + '}';
    }
}
