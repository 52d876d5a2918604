/*
 * Builds the ranking screen as a titled tab pager with up to three tabs, for comics, novels and
 * videos (codes 1, 2 and 3). Each tab appears only when Data.isContentEnabled reports its code as
 * enabled, and addTabs and addFragment test the codes in the same order so that titles and pages
 * line up. A code with no sources gets an empty-message page, a code with exactly one source gets
 * a RankFragment for that source, and otherwise it gets a composite page. After startInit,
 * initView hides the indicator for a single page and selects the tab of the saved read content
 * type. onResume rebuilds when SourceRegistry.refreshCount has changed since the build.
 */
package com.qc.common.ui.fragment;

import app.core.ApiClient;
import app.core.ClickDispatcher;
import app.core.ClickDispatcher3;
import app.core.SkinHelper2;
import app.core.SourceRegistry;
import app.core.ThemeColors;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.wuyou.wyk88.zmrj.R;

import java.util.ArrayList;
import java.util.List;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.fragment.BaseTitleTabFragment;

import xin.mycomic.common.model.Source;

public class SearchBaseFragment extends BaseTitleTabFragment {
    /**
     * This is the tab position used when the saved content type has no matching page.
     */
    public static final int defaultIndex = 0;

    @Override
    public final boolean showElevation() {
        return true;
    }

    @Override
    public final boolean isAdjustMode() {
        return true;
    }

    @Override
    public final void addTabs() {
        if (Data.isContentEnabled(1)) {
            addTab("漫画排行");
        }
        if (Data.isContentEnabled(2)) {
            addTab("小说排行");
        }
        if (Data.isContentEnabled(3)) {
            addTab("影视排行");
        }
    }

    @Override
    public final void addFragment(ArrayList<BaseFragment> fragments) {
        fragments.clear();
        // The lists below are filled by the first load; the splash may end before it has run.
        SourceRegistry.getSourcesByType(Data.contentType);

        if (Data.isContentEnabled(1)) {
            if (!SourceRegistry.comicSources.isEmpty()) {
                fragments.add(rankFragment(1));
            } else {
                fragments.add(emptyFragment());
            }
        }

        if (Data.isContentEnabled(2)) {
            if (!SourceRegistry.novelSources.isEmpty()) {
                fragments.add(rankFragment(2));
            } else {
                fragments.add(emptyFragment());
            }
        }

        if (Data.isContentEnabled(3)) {
            if (!SourceRegistry.videoSources.isEmpty()) {
                fragments.add(rankFragment(3));
            } else {
                fragments.add(emptyFragment());
            }
        }

        // This runs when no content code is enabled, so the pager still gets one page, although
        // addTabs adds no title for it.
        if (fragments.isEmpty()) {
            fragments.add(emptyFragment());
        }
    }

    public final BaseFragment emptyFragment() {
        EmptyRankFragment f = new EmptyRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", "暂无数据");
        f.setArguments(bundle);
        return f;
    }

    public final BaseFragment rankFragment(int contentCode) {
        List<Source> sourceList = SourceRegistry.getSourcesByType(contentCode);
        // Example: with one novel source, code 2 yields a RankFragment bound to that source's id;
        // with any other count a CompositeRankFragment is built that receives only the content
        // code.
        if (sourceList.size() == 1) {
            return RankFragment.newInstance(contentCode, sourceList.get((0)).getSourceId());
        }
        CompositeRankFragment frag = new CompositeRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("contentCode", contentCode);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public final int getContentViewId() {
        return R.layout.layout_title_tab;
    }
    
    @Override
    public final void initView(View view) {
        super.initView(view);
        showLoadingPage();

        //设置标题
        QMUIQQFaceView titleView = mTopLayout.setTitle("排行榜");
        mTopLayout.setTitleGravity(Gravity.CENTER);
        titleView.getPaint().setFakeBoldText(true);

        //添加右侧按钮
        View rightView = getView(R.layout.fragment_search_right);
        View moreMenuButton = rightView.findViewById(R.id.icon);

        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTopLayout.addRightView(rightView, R.id.topbar_right_button1, layoutParam);
        rightView.setOnClickListener(new ClickDispatcher3(this, 12));
        moreMenuButton.setOnClickListener(new ClickDispatcher(rightView, 7));

        //注册皮肤切换监听
        SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
            @Override
            public final void setDiyEnabled(boolean isDiyEnabled) {
                //替换背景
                if (isDiyEnabled) {
                    if (ApiClient.backgroundDrawable != null) {
                        mRootView.setBackground(ApiClient.backgroundDrawable);
                    } else {
                        // The drawable is cleared first so that a DIY drawable set earlier does
                        // not remain under the colour.
                        mRootView.setBackground(null);
                        SkinHelper2.setViewsBackgroundColor(ThemeColors.resolveColorByKey("main_bg"), mRootView);
                    }

                    SkinHelper2.setViewsBackgroundColor(ThemeColors.resolveColorByKey("top_bar"), mTopLayout);
                    SkinHelper2.setViewsBackgroundColor(ThemeColors.resolveColorByKey("top_indicator"), mRootView.findViewById(R.id.ll_indicator));
                } else {
                    SkinHelper2.setViewsBackgroundColor(ApiClient.backgroundColor, mRootView);
                    SkinHelper2.setViewsBackgroundColor(SkinHelper2.isDarkSkin()?ApiClient.backgroundColor:ApiClient.topBarColor, mTopLayout);
                    SkinHelper2.setViewsBackgroundColor(ApiClient.indicatorColor, (View) mRootView.findViewById(R.id.ll_indicator));
                }
            }
        });

        startInit();
        // The count is recorded right after building, so onResume rebuilds only on later changes
        // to the sources.
        sourceVersion = SourceRegistry.refreshCount;
        // With one page or none, the tab strip is hidden and the pager's top margin is set to zero
        // so the strip leaves no gap.
        if (fragments.size() <= 1) {
            View v = mRootView.findViewById(R.id.ll_indicator);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
            //只有1项时去除顶部间距
            if (mViewPager != null) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
                mlp.topMargin = 0;
                mViewPager.setLayoutParams(mlp);
            }
        }
        //切换到默认内容类型标签
        Data.contentType = (Integer) SettingEnum.READ_CONTENT.value();
        List<Integer> readContentTypes = Data.getReadContentTypes();

        // Example: with read types [1, 3] and a saved type of 3 the position is 1; a saved type of
        // 2 gives -1, which falls back to defaultIndex 0.
        int position = readContentTypes.indexOf(Data.contentType);
        if (position < 0 || position >= fragments.size()) {
            position = defaultIndex;
        }
        // The range is checked again so that the fallback of 0 does not call setCurrentItem when
        // there are no pages.
        if (position >= 0 && position < fragments.size()) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public final void onLazyInit() {

    }

    /** SourceRegistry.refreshCount when the pages were built. */
    public int sourceVersion;

    @Override
    public void onResume() {
        super.onResume();
        // A page is chosen by the enabled sources (a lone source gets its own page): after a change
        // on the source page the pages are built again, or a lone source's page would stay.
        if (sourceVersion != SourceRegistry.refreshCount) {
            // The count is updated before rebuilding, so each change in the sources triggers one
            // rebuild.
            sourceVersion = SourceRegistry.refreshCount;
            startInit();
        }
    }
}
