package com.qc.common.ui.fragment;

import app.core.HomeDialogTask;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.wuyou.wyk88.zmrj.R;

import java.util.ArrayList;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.presenter.BasePresenter;

/**
 * The home screen shown by MainActivity: a pager with the shelf, the search and ranking page and
 * the personal page, switched by the tab bar at the bottom.
 */
public class MyHomeFragment extends BaseFragment {
    public static final String[] TAB_TITLES = {"书架", "发现", "我的"};

    public ViewPager viewPager;
    public QMUITabSegment tabSegment;
    public ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_home;
    }

    public boolean showTitleBar() {
        return false;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        viewPager = view.findViewById(R.id.homeViewPager);
        tabSegment = view.findViewById(R.id.homeTabSegment);

        fragments.clear();
        fragments.add(new ShelfFragment());
        fragments.add(new SearchBaseFragment());
        fragments.add(new PersonFragment());

        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        // Every page is kept, so switching tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabSegment.reset();
        for (String title : TAB_TITLES) {
            tabSegment.addTab(tabSegment.tabBuilder()
                    .setColorAttr(R.attr.app_skin_tab_indicator_normal_color, R.attr.app_skin_tab_indicator_select_color)
                    .setText(title)
                    .build(_mActivity));
        }
        tabSegment.setupWithViewPager(viewPager, false);
        tabSegment.selectTab(0);

        // The migration check runs once the home screen is up; it then schedules the notice.
        new Handler().postDelayed(new HomeDialogTask(this, 0), 500L);
    }

    /**
     * One page per tab, in the order of TAB_TITLES.
     */
    public final class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
