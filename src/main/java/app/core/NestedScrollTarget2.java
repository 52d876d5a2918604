package app.core;

/**
 * Extends the QMUI nested-scroll type a_2 with scrolling and measuring calls.
 */
// The minified nestedScroll.a_2 is qmui 2.1.0's IQMUIContinuousNestedScrollCommon.
public interface NestedScrollTarget2 extends com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedScrollCommon {
    void consumeScroll(int dy);
    int getCurrentScroll();
    int getScrollOffsetRange();
    int getContentHeight();
    void smoothScrollYBy(int dy, int duration);
    void stopScroll();
}
