/*
 * Rank screen with one RankFragment page per source of a content type, taken from SourceRegistry
 * minus the sources RankedSourceFilter matches. initView reads contentCode from the arguments and
 * builds the pages, and tabs appear only when there is more than one source. onResume sets
 * Data.contentType and, when SourceRegistry.refreshCount has changed, rebuilds the pages if the
 * filtered source list differs.
 */
package com.qc.common.ui.fragment;

import app.core.DimenUtil;
import app.core.RankedSourceFilter;
import app.core.SourceRegistry;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qc.common.en.data.Data;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.wuyou.wyk88.zmrj.R;

import java.util.ArrayList;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.presenter.BasePresenter;

import xin.mycomic.common.model.Source;

public class CompositeRankFragment extends BaseFragment {

    /**
     * Content type taken from the contentCode argument; it stays 0 when there are no arguments,
     * and then onResume leaves Data.contentType unchanged.
     */
    public int contentCode;

    /**
     * Page fragments, one per entry in sources and in the same order, so tab positions match page
     * positions.
     */
    public ArrayList fragments = new ArrayList<>();

    public ArrayList<Source> sources = new ArrayList<>();

    /**
     * The last SourceRegistry.refreshCount seen; starting at -1 makes the first onResume re-read
     * the sources.
     */
    public int lastSourceVersion = -1;

    // Part of each page's item id, so pages built after a source change get new tags.
    private int pageGeneration = 0;

    public ViewPager viewPager;

    public QMUITabSegment tabSegment;

    @Override
    public final int getContentViewId() {
        return R.layout.fragment_composite_rank;
    }

    @Override
    public final void initView(@NonNull View view) {
        viewPager = view.findViewById(R.id.viewPager);
        tabSegment = view.findViewById(R.id.tabSegment);
        Bundle arguments = getArguments();
        if (arguments != null) {
            contentCode = arguments.getInt("contentCode");
            sources = new ArrayList<>(SourceRegistry.getSourcesByType(contentCode));
            sources.removeIf(RankedSourceFilter.INSTANCE);
        }
        loadTabs();
    }

    @Override
    public final BasePresenter getPresenter() {
        return null;
    }

    /** A page inside the rank screen: no title bar of its own (an empty one showed as a blank band). */
    public boolean showTitleBar() {
        return false;
    }

    public final void loadTabs() {
        // Pages are appended, so fragments must be cleared before a reload, as onResume does. A view
        // rebuilt after the outer pager let it go keeps its pages (appending again doubled them):
        // they come back by tag.
        if (fragments.isEmpty()) {
            for (Source source : sources) {
                fragments.add(RankFragment.createFragment(contentCode, source.getSourceId()));
            }
        }
        SourcePagerAdapter adapter = new SourcePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps up to three pages alive on each side of the current one, or fewer when there are
        // fewer pages.
        viewPager.setOffscreenPageLimit(Math.min(fragments.size(), 3));
        // A single source needs no tabs, so the segment is hidden; otherwise the tabs are rebuilt
        // from scratch, one per source in page order.
        if (sources.size() > 1) {
            tabSegment.reset();
            tabSegment.setDefaultTextSize(DimenUtil.spToPx(_mActivity, 12), DimenUtil.spToPx(_mActivity, 14));
            for (Source source : sources) {
                QMUITabBuilder builder = tabSegment.tabBuilder();
                builder.setNormalColorAttr(R.attr.app_skin_tab_indicator_normal_color);
                builder.setSelectedColorAttr(R.attr.app_skin_tab_indicator_select_color);
                builder.setText(source.getSourceName());
                tabSegment.addTab(builder.build(_mActivity));
            }
            // Binds tab selection to the pager; passing false keeps the tabs built above instead
            // of taking titles from the adapter.
            tabSegment.setupWithViewPager(viewPager, false);
            tabSegment.setMode(0);
            tabSegment.setVisibility(View.VISIBLE);
        } else {
            tabSegment.setVisibility(View.GONE);
        }
    }

    /**
     * ViewPager适配器
     */
    public final class SourcePagerAdapter extends FragmentPagerAdapter {

        public SourcePagerAdapter(@NonNull FragmentManager fm) {
            // Only the page on screen reaches the resumed state; the other pages stop at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public final Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags each page fragment with its item id and reuses any
            // fragment found under that tag, so putting pageGeneration in the high 32 bits gives
            // rebuilt pages fresh tags. Example: generation 1 at position 2 gives 4294967298
            // instead of 2.
            return ((long) pageGeneration << 32) | position;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // A position past the end of sources gets an empty title.
            if (position < sources.size()) {
                return sources.get(position).getSourceName();
            }
            return "";
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (contentCode != 0) {
            Data.contentType = contentCode;
        }
        // Sources are re-read only when the registry's refresh count has changed since the last
        // check, and pages are rebuilt only if the filtered list differs by equals. Clearing
        // fragments before calling loadTabs is what lets it create new pages.
        int sourceVersion = SourceRegistry.refreshCount;
        if (sourceVersion != lastSourceVersion) {
            lastSourceVersion = sourceVersion;
            ArrayList<Source> newSources = new ArrayList<>(SourceRegistry.getSourcesByType(contentCode));
            newSources.removeIf(RankedSourceFilter.INSTANCE);
            if (!sources.equals(newSources)) {
                // 数据源发生变化，重新加载标签页
                sources = newSources;
                fragments.clear();
                pageGeneration++;
                loadTabs();
            }
        }
    }
}
