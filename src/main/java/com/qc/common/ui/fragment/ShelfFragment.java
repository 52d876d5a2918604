/*
 * Builds the favourites shelf page. The top bar gets a sort/filter label button on the left and
 * two image buttons on the right. Tabs are added for each enabled content type, plus a trailing
 * history tab, and a skin callback recolours the page. initView wires the views, registers the
 * skin callback and then calls loadCurrentPage, which proceeds only once Data.backupRunning is set
 * and otherwise posts a task 100 ms later. addTabs and addFragment add entries in the same order
 * so tab positions match child fragments. onLazyInit compares a stored version with the local one
 * and may prompt, in a non-cancelable dialog, to update data sources, while onDestroy unregisters
 * the skin callback.
 */
package com.qc.common.ui.fragment;

import app.core.ClickDispatcher;
import app.core.ClickDispatcher3;
import app.core.ConfigStore;
import app.core.FilterClickListener;
import app.core.ApiClient;
import app.core.UpdateUtil;
import app.core.ShelfFilter;
import app.core.SkinHelper2;
import app.core.SourceRegistry;
import app.core.TaskRunnable;
import app.core.TaskRunnable2;
import app.core.ThemeColors;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qc.common.en.SettingEnum;
import com.qc.common.en.SortType;
import com.qc.common.en.data.Data;
import com.qc.common.util.AppUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.wuyou.wyk88.zmrj.R;

import java.util.ArrayList;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.fragment.BaseTitleTabFragment;
import the.one.base.util.QMUIDialogUtil;

/**
 * 我的收藏
 */
public class ShelfFragment extends BaseTitleTabFragment {

    public static final int DEFAULT_INDEX = 0;

    public QMUIQQFaceView titleView;
    public QMUIRoundButton manageButton;

    public String[] popupItems = {"检查更新", "导入数据源包", "导入书单", "分享书单"};

    // 排序类型选项
    public String[] sortTypeNames = {"按更新时间", "按阅读时间", "按标题字母", "按阅读进度"};

    // 筛选选项
    public String[] filterNames = {"无筛选", "未读完", "已读完", "有更新"};
    /**
     * Read by updateManageButtonText; when several of its flags are set, only the first of
     * unfinishedOnly, completedOnly, updatedOnly is shown in the label.
     */
    public ShelfFilter filterState = new ShelfFilter();

    public QMUIPopup listPopup;

    // 右上角菜单按钮
    public QMUIAlphaImageButton anchorView;

    /**
     * Skin listener of this page; the task that tints the title reaches the page through it.
     */
    public abstract static class ModeCallback implements SkinHelper2.SkinListener {
        public final ShelfFragment fragment;

        public ModeCallback(ShelfFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public final int getContentViewId() {
        return R.layout.layout_title_tab;
    }

    @Override
    public final boolean isAdjustMode() {
        return true;
    }

    @Override
    public final boolean showElevation() {
        return true;
    }

    @Override
    public final void initView(View view) {
        super.initView(view);

        // 首次加载时显示加载状态
        showLoadingPage();

        // 左侧管理按钮
        manageButton = (QMUIRoundButton) View.inflate(_mActivity, R.layout.layout_shelf_manage_button, null);
        // The label is set right after inflating, because updateManageButtonText silently returns
        // while manageButton is still null.
        updateManageButtonText();
        manageButton.setOnClickListener(new ClickDispatcher3(this, 13));
        // The button is inflated with a null parent, so it carries no layout params from its XML
        // root; these wrap-content, vertically centred params are supplied for the top bar
        // instead.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        mTopLayout.addLeftView(manageButton, the.one.base.R.id.topbar_left_view, lp);

        titleView = mTopLayout.setTitle("我的收藏");
        mTopLayout.setTitleGravity(Gravity.CENTER);
        // Fake bold thickens the stroke through the paint itself, without needing a bold typeface.
        titleView.getPaint().setFakeBoldText(true);

        // 右上角菜单按钮
        anchorView = mTopLayout.addRightImageButton(R.drawable.ic_baseline_menu_24, the.one.base.R.id.topbar_right_button1);
        anchorView.setOnClickListener(new ClickDispatcher(this, 8));

        // 右上角第二个按钮
        QMUIAlphaImageButton filterButton = mTopLayout.addRightImageButton(R.drawable.baseline_error_24, the.one.base.R.id.topbar_right_button2);
        filterButton.setOnClickListener(new FilterClickListener(this, 8));

        // 支持自定义背景
        SkinHelper2.registerViewSkin(mRootView, new ModeCallback(this) {
            @Override
            public void setDiyEnabled(boolean isDiy) {
                // In custom mode a non-null ApiClient.backgroundDrawable covers the root;
                // otherwise the root's background is cleared and painted with the main_bg theme
                // colour, and in both cases the top bar and indicator take theme colours by key.
                if (isDiy) {
                    // 自定义背景
                    if (ApiClient.backgroundDrawable != null) {
                        mRootView.setBackground(ApiClient.backgroundDrawable);
                    } else {
                        mRootView.setBackground(null);
                        SkinHelper2.setViewsBackgroundColor(ThemeColors.resolveColorByKey("main_bg"), mRootView);
                    }
                    SkinHelper2.setViewsBackgroundColor(ThemeColors.resolveColorByKey("top_bar"), mTopLayout);
                    SkinHelper2.setViewsBackgroundColor(ThemeColors.resolveColorByKey("top_indicator"), mRootView.findViewById(the.one.base.R.id.ll_indicator));
                } else {
                    // In default mode the colours come from ApiClient; in a dark skin the top bar
                    // reuses backgroundColor instead of topBarColor, so it matches the root.
                    SkinHelper2.setViewsBackgroundColor(ApiClient.backgroundColor, mRootView);
                    // 为 mTopLayout 应用背景颜色
                    SkinHelper2.setViewsBackgroundColor(SkinHelper2.isDarkSkin() ? ApiClient.backgroundColor : ApiClient.topBarColor, mTopLayout);

                    // 为指示器应用背景颜色
                    View indicatorView = mRootView.findViewById(the.one.base.R.id.ll_indicator);
                    SkinHelper2.setViewsBackgroundColor(ApiClient.indicatorColor, indicatorView);
                }

                // Posted to the button's message queue, the task runs after this callback returns;
                // "this" here is the ModeCallback, not the fragment.
                manageButton.post(new TaskRunnable(this, 18));
            }
        });

        // 加载当前页面数据
        loadCurrentPage();
    }

    /**
     * 更新左上角按钮文本
     */
    public final void updateManageButtonText() {
        if (manageButton == null) return;
        // 获取当前排序类型
        SortType sortType = SortType.fromCode(
            (Integer) SettingEnum.SHELF_SORT_TYPE.value()
        );
        // 获取当前排序方向
        boolean isAscending = (Boolean) SettingEnum.SHELF_SORT_ASCENDING.value();
        // 获取当前筛选状态
        ShelfFilter filter = filterState;

        // 构建按钮文本
        StringBuilder buttonText = new StringBuilder();

        // 1. 排序部分
        String sortName = sortType.getName();
        // Long sort names map to two-character labels, and a name outside the four known ones is
        // shown in full. For example, 按阅读进度 descending with completedOnly set gives "进度↓·已读完", and
        // with no filter just "进度↓".
        String shortSortName;
        if(sortName.equals("按更新时间"))shortSortName="更新";
        else if(sortName.equals("按阅读时间"))shortSortName="阅读";
        else if(sortName.equals("按标题字母"))shortSortName="标题";
        else if(sortName.equals("按阅读进度"))shortSortName="进度";
        else shortSortName=sortName;
        buttonText.append(shortSortName);
        buttonText.append(isAscending ? "↑" : "↓");

        // 2. 筛选部分
        if (filter.isFiltering()) {
            // 有筛选条件，显示筛选信息
            if (filter.unfinishedOnly) {
                buttonText.append("·未读完");
            } else if (filter.completedOnly) {
                buttonText.append("·已读完");
            } else if (filter.updatedOnly) {
                buttonText.append("·有更新");
            }
        }
        manageButton.setText(buttonText.toString());
    }

    /**
     * 加载当前页面数据
     */
    public final void loadCurrentPage() {
        // Bails out while the fragment is not attached to an activity; nothing is scheduled in
        // that case.
        if (!isAdded()) return;

        if (Data.backupRunning) {
            // fragments is read only after startInit(), and Data.contentType is refreshed from the
            // READ_CONTENT setting on each pass.
            startInit();
            Data.contentType = (Integer) SettingEnum.READ_CONTENT.value();

            // This is the position of the saved type among the readable types, or -1 if it is
            // absent. Values of -1, or of at least fragments.size() - 1, fall back to 0, so the
            // last slot is never chosen here: with three fragments, an index of 2 becomes 0.
            int target = Data.getReadContentTypes().indexOf(Data.contentType);
            if (target < 0 || target >= fragments.size() - 1) {
                target = 0;
            }

            // After the clamp this holds whenever fragments is non-empty; the else branch is
            // reached only with an empty list, where size() - 1 is -1, and that branch then skips
            // the child lookup.
            if (target >= 0 && target < fragments.size()) {
                mViewPager.setCurrentItem(target);
                ShelfItemFragment fragment = (ShelfItemFragment) fragments.get(target);
                // markDailyOnce is called only for a non-null child, and the child is flagged for
                // an update check only when it returns false.
                if (fragment != null && !AppUtil.markDailyOnce("shelf")) {
                    fragment.pendingUpdateCheck = true;
                }
            } else {
                mViewPager.setCurrentItem(0);
                if (!fragments.isEmpty()) {
                    ShelfItemFragment fragment = (ShelfItemFragment) fragments.get(0);
                    if (fragment != null && !AppUtil.markDailyOnce("shelf")) {
                        fragment.pendingUpdateCheck = true;
                    }
                }
            }
        } else {
            // 数据未就绪时延迟重试
            new Handler().postDelayed(new TaskRunnable2(this, 17), 100L);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 移除视图的皮肤监听
        if (mRootView != null) {
            // This drops the callback registered in initView, which holds a reference to this
            // fragment.
            SkinHelper2.viewSkinners.remove(mRootView);
        }
    }

    @Override
    public final void onLazyInit() {
        // 应用皮肤
        SkinHelper2.applyViewSkin(mRootView);

        // 检查数据源更新
        String cloudVersion = ConfigStore.getString("SOURCE_LIB_VERSION_V2", null);
        String currentVersion = UpdateUtil.getLocalApkVersion(_mActivity);

        // Without a stored SOURCE_LIB_VERSION_V2 value, no prompt is shown at all.
        if (cloudVersion == null) {
            return;
        }

        // 本地为 v2 版本而云端不是时跳过
        if (currentVersion != null &&
                currentVersion.contains("v2.") &&
                !cloudVersion.contains("v2.")) {
            // A local version containing "v2." paired with a cloud version lacking it returns here
            // even when no sources are installed.
            return;
        }

        // 云端版本不比本地新且已有数据源时跳过
        if (currentVersion != null &&
                !UpdateUtil.isNewerVersion(currentVersion, cloudVersion) &&
                SourceRegistry.getSourceCount() != 0) {
            // Passing both checks means the prompt shows when the local version is null, when the
            // cloud version is newer, or when no sources exist; for example, equal versions with
            // zero sources still prompt.
            return;
        }

        String text = SourceRegistry.getSourceCount() == 0
                ? "检测到当前数据源数量为0，是否更新数据源？"
                : "检测到当前数据源存在更新，是否更新数据源？";

        // The dialog is made non-cancelable, so the back key cannot close it. The cancel action
        // dismisses through DismissClickListener, and the confirm action dismisses before opening
        // the source URL dialog.
        QMUIDialogUtil.showPositiveDialog(
                getContext(),
                "数据源更新",
                text,
                "取消",
                new DismissClickListener(),
                "确认",
                (dialog, index) -> {
                    dialog.dismiss();
                    UpdateUtil.showSourceUrlDialog(_mActivity);
                }
        ).setCancelable(false);
    }

    @Override
    public final void addTabs() {
        // 根据启用的内容类型添加 Tab
        Data.getReadContentTypes();
        // Tabs for content types 1, 2 and 3 are added when enabled, with history always last;
        // addFragment follows the same order so each tab lines up with its child fragment.
        if (Data.isContentEnabled(1)) {
            addTab("漫画");
        }
        if (Data.isContentEnabled(2)) {
            addTab("小说");
        }
        if (Data.isContentEnabled(3)) {
            addTab("影视");
        }
        addTab("历史");
    }

    @Override
    public final void addFragment(ArrayList<BaseFragment> fragments) {
        // Clearing first keeps a repeated call from appending a second set of children.
        fragments.clear();
        if (Data.isContentEnabled(1)) {
            fragments.add(ShelfItemFragment.newInstance(1, 1));
        }
        if (Data.isContentEnabled(2)) {
            fragments.add(ShelfItemFragment.newInstance(1, 2));
        }
        if (Data.isContentEnabled(3)) {
            fragments.add(ShelfItemFragment.newInstance(1, 3));
        }
        // The history child uses arguments (0, 0) and is always last, matching the final history
        // tab and the slot that loadCurrentPage never selects.
        fragments.add(ShelfItemFragment.newInstance(0, 0));
    }
}
