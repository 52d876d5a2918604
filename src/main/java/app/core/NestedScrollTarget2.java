package app.core;

/**
 * Extends the QMUI nested-scroll type a_2 with scrolling and measuring calls.
 */
public interface NestedScrollTarget2 extends com.qmuiteam.qmui.nestedScroll.a_2 {
    void consumeScroll(int dy);
    int getCurrentScroll();
    int getScrollOffsetRange();
    int getContentHeight();
    void smoothScrollYBy(int dy, int duration);
    void stopScroll();
}
