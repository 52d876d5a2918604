package app.core;

/** Download progress: percent done and the bytes done out of the total. */
public class ProgressBase {
    public int progress;
    public long currentSize;
    public long totalSize;

    public ProgressBase(int progress, long currentSize, long totalSize) {
        this.progress = progress;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
