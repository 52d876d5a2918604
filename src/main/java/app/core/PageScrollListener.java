package app.core;

/**
 * Callbacks for paging, each given a page index and the total page count. The leave and enter
 * callbacks also get a progress value and a direction flag.
 */
public interface PageScrollListener {

    void onLeave(int index, int total, float progress, boolean left);

    void onEnter(int index, int total, float progress, boolean left);

    void onSelected(int index, int total);

    void onDeselected(int index, int total);
}
