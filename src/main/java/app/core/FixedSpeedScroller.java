package app.core;

import android.content.Context;
import android.widget.Scroller;

/** The Scroller ViewPagerScrollerHelper puts into a ViewPager in place of the pager's own. */
public class FixedSpeedScroller extends Scroller {
    public FixedSpeedScroller(Context context) {
        super(context);
    }
}
