// Stand-in for the.one.base (not served by any registry): a page of tabs over a view pager of
// BaseFragments. Subclasses add the tab titles (addTabs/addTab) and the pages (addFragment) and
// call startInit() once their data is ready.
package the.one.base.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

import the.one.base.R;

public abstract class BaseTabFragment extends BaseFragment {

    public ArrayList<String> mTabs = new ArrayList<>();
    public ArrayList<BaseFragment> fragments = new ArrayList<>();
    /** The tab bar (R.id.indicator): a QMUITabSegment, or a container a QMUITabSegment is put into. */
    public View mMagicIndicator;
    public QMUITabSegment mTabSegment;
    public QMUIViewPager mViewPager;
    public TabPagerAdapter mPagerAdapter;
    /** Index of the selected page; startInit opens it. */
    public int INDEX = 0;

    public abstract void addTabs();

    public abstract void addFragment(ArrayList<BaseFragment> fragments);

    /** Tabs that come from a request: the subclass calls startInit() when they arrive. */
    public boolean isTabFromNet() {
        return false;
    }

    /** Tabs from a request: the first showing asks for them (requestServer). */
    @Override
    public void onLazyInit() {
        if (isTabFromNet()) {
            requestServer();
        }
    }

    public boolean isAdjustMode() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_title_tab;
    }

    @Override
    public void initView(View rootView) {
        mMagicIndicator = rootView.findViewById(R.id.indicator);
        mViewPager = rootView.findViewById(R.id.viewPager);
    }

    public void addTab(String title) {
        mTabs.add(title);
    }

    /** Builds the tabs and the pages and shows them. */
    public void startInit() {
        mTabs.clear();
        addTabs();
        addFragment(fragments);
        if (mViewPager == null) {
            return;
        }
        if (mPagerAdapter == null) {
            mPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    INDEX = position;
                }
            });
        } else {
            mPagerAdapter.notifyDataSetChanged();
        }
        initTabSegment();
        if (INDEX >= 0 && INDEX < fragments.size()) {
            mViewPager.setCurrentItem(INDEX, false);
        }
        showContentPage();
    }

    public void initTabSegment() {
        if (mTabSegment == null) {
            if (mMagicIndicator instanceof QMUITabSegment) {
                mTabSegment = (QMUITabSegment) mMagicIndicator;
            } else if (mMagicIndicator instanceof ViewGroup) {
                mTabSegment = new QMUITabSegment(_mActivity);
                ((ViewGroup) mMagicIndicator).addView(mTabSegment, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                return;
            }
            mTabSegment.setMode(isAdjustMode() ? QMUITabSegment.MODE_FIXED : QMUITabSegment.MODE_SCROLLABLE);
        }
        mTabSegment.setupWithViewPager(mViewPager, true);
    }

    /** Pages are the fragments list; each instance gets its own id so replaced pages are rebuilt. */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return System.identityHashCode(fragments.get(position));
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int index = fragments.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position < mTabs.size() ? mTabs.get(position) : "";
        }
    }
}
