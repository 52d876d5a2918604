package app.core;

/**
 * Filter state of the shelf list, set from the filter dialog (items 0 none, 1 unread,
 * 2 finished, 3 updated). At most one flag is on at a time.
 */
public final class ShelfFilter {
    // 未读完
    public boolean unfinishedOnly;
    // 已读完
    public boolean completedOnly;
    // 有更新
    public boolean updatedOnly;

    public final boolean isFiltering() {
        return unfinishedOnly || completedOnly || updatedOnly;
    }
}
