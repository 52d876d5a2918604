/*
 * Adds three int-returning scroll queries to IQMUIContinuousNestedScrollCommon.
 */
package app.core;

public interface NestedScrollTarget extends com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedScrollCommon {
    int consumeScroll(int i);

    int getCurrentScroll();

    int getScrollOffsetRange();
}
