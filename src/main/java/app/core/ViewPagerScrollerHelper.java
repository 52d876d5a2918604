/*
 * Has two unrelated uses. The no-argument constructor holds two HashMaps picked by select. The
 * ViewPager constructor swaps the pager's scroller for a FixedSpeedScroller through reflection.
 */
package app.core;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ViewPagerScrollerHelper {

    public Object first;
    public Object second;

    public ViewPagerScrollerHelper(){
        super();
        this.first=new HashMap<>();
        this.second=new HashMap<>();
    }

    public ViewPagerScrollerHelper(ViewPager viewPager){
        super();
        this.first=viewPager;
        this.second=new FixedSpeedScroller(((ViewPager) this.first).getContext());
        // swap the pager's private scroller for our own
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mField.set((ViewPager) this.first, (FixedSpeedScroller) this.second);
        } catch (Exception e) {
            // If the reflective swap fails, the stack trace is printed and the pager keeps its own
            // scroller.
            e.printStackTrace();
        }
    }

    /**
     * The chosen field is cast to Map, so this works only on an instance built with the
     * no-argument constructor.
     */
    public final Map select(boolean isVice) {
        return (Map) (isVice?this.second:this.first);
    }
}
