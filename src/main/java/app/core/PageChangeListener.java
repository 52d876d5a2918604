/*
 * Callbacks for a paged view that deliver tab position data and report scrolling, page selection
 * and scroll-state changes.
 */
package app.core;

import java.util.List;

public interface PageChangeListener {
    void onPositionDataProvide(List<TabPositionData> dataList);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
