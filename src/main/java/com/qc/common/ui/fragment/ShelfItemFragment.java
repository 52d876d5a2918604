/*
 * Shows one shelf page of entities for a given status and contentCode, filtered by the parent
 * ShelfFragment's filter and by the selected tag chip, and sorted by the shelf sort settings.
 * Loading goes requestServer, then sortEntities, then reloadEntities, which replaces both the
 * adapter data and the entities field; refreshTagBar rebuilds the chip row with counts. Taps open
 * ChapterFragment, long presses open a menu handled by ItemMenuListener, and each chip gets a
 * TagClickListener carrying its tag value. Update checks start through the presenter's
 * batchCheckUpdates, while the ShelfUpdateListener callbacks drive the progress dialog and use
 * checkingUpdate to block a second run. Sharing starts with checkShareLimit, whose callback posts
 * the follow-up work to the main thread.
 */
package com.qc.common.ui.fragment;

import app.core.ShareConfirmListener;
import app.core.CallbackDispatcher;
import app.core.BatchSaveRunnable;
import app.core.DialogActions;
import app.core.ApiClient;
import app.core.ShelfTask;
import app.core.EntityComparator;
import app.core.ShareListCreator;
import app.core.LastReadComparator;
import app.core.ProgressComparator;
import app.core.TitleComparator;
import app.core.ShelfUpdateListener;
import app.core.ChapterHelper;
import app.core.ShelfFilter;
import app.core.DatabaseMaintenance;
import app.core.SkinHelper;
import app.core.DimenUtil;
import app.core.ConfigStore;
import app.core.SkinHelper2;
import app.core.TagClickListener;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.SortType;
import com.qc.common.en.data.Data;
import com.qc.common.ui.adapter.ShelfAdapter;
import com.qc.common.ui.presenter.ShelfPresenter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.wuyou.wyk88.zmrj.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

import the.one.base.ui.fragment.BaseListFragment;
import the.one.base.ui.presenter.BasePresenter;
import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.ToastUtil;
import the.one.base.widge.ProgressDialog;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;

public class ShelfItemFragment extends BaseListFragment<Entity>
        implements ShelfUpdateListener {

    /**
     * status and contentCode are read from the arguments in onCreate and select the list that
     * ChapterHelper.getEntities returns; a value of 0 in either one also turns on the adapter's
     * edit mode.
     */
    public int status;
    /**
     * column stays 0 until setColumn computes it once; after that the cached value is returned.
     */
    public int column;
    public static final int DEFAULT_CODE = 0;
    public static final int SHELF_FLAG = 0;
    public int contentCode;
    public ShelfAdapter shelfAdapter;
    /**
     * entities holds the list last shown, after the parent filter, the sort and the tag filter
     * applied by reloadEntities; update checks and progress lookups use it.
     */
    public List<Entity> entities = new ArrayList<>();
    public ShelfPresenter presenter = new ShelfPresenter();
    /**
     * pendingUpdateCheck makes onLazyInit start an update check, but only when the list is
     * non-empty and the IS_HOME_UPDATE setting is on.
     */
    public boolean pendingUpdateCheck = false;
    // 防止重复弹出进度弹窗
    public boolean checkingUpdate = false;

    public LinearLayout tagFilterBar;  // 分类筛选栏容器
    public LinearLayout filterTagsLayout;   // 分类标签行

    public int tagFilter = 0;  // 0=全部, 1=特别喜欢, 2=正在追更, 3=已完结

    /**
     * Adapter listener of this page; the adapter's click handlers reach the page through it.
     */
    public static final class ShelfItemActionListener implements ShelfAdapter.ActionListener {
        public final ShelfItemFragment fragment;

        public ShelfItemActionListener(ShelfItemFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Callback of the share-limit request; the follow-up tasks reach the page through it.
     */
    public abstract static class ShareListCallback extends ApiCallback {
        public final ShelfItemFragment fragment;

        public ShareListCallback(ShelfItemFragment fragment) {
            this.fragment = fragment;
        }
    }

    public static ShelfItemFragment newInstance(int status, int contentCode) {
        ShelfItemFragment fragment = new ShelfItemFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putInt("contentCode", contentCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Unboxing needs both keys, so pages must be built through newInstance; if a key is
        // missing, the cast throws.
        status = (int) getArguments().get("status");
        contentCode = (int) getArguments().get("contentCode");
        boolean showEdit = false;
        if (status == 0 || contentCode == 0) {
            showEdit = true;
        }
        shelfAdapter = new ShelfAdapter(showEdit);
        entities = loadEntities();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setType() {
        return 2;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return shelfAdapter;
    }

    public List<Entity> loadEntities() {
        return ChapterHelper.getEntities(status, contentCode);
    }

    /**
     * The order of these entries is the index that ItemMenuListener switches on, so reordering one
     * means reordering the other.
     */
    public String[] menuItems = {"1、查看信息", "2、切换数据源", "3、特别喜欢", "4、添加标签", "5、删除内容"};

    @Override
    public void requestServer() {
        // 首次加载时，entities 尚未初始化，先调用 loadEntities() 初始化数据
        if (entities == null || entities.isEmpty()) {
            this.entities = loadEntities();
            this.entities = sortEntities(entities);
            List<Entity> all = ChapterHelper.getAllEntities();
            // The toast is shown, and the file at the first entry of Data.getImagePaths deleted,
            // only when ChapterHelper has no entities at all and this is the status 1 page.
            if (all.isEmpty() && status == 1) {
                ToastUtil.show("暂无数据，快去搜索吧！");

                String rl = Data.getImagePaths()[0];
                // 定义要删除的文件路径
                File file = new File(rl);
                // 判断文件是否存在，如果存在则删除
                if (file.exists()) {
                    file.delete();
                }
            }
            onFirstComplete(entities);
        } else {
            // 数据引用变化时重新加载并应用排序
            if (entities != loadEntities()) {
                this.entities = loadEntities();
                entities = sortEntities(entities);
                onFirstComplete(entities);
            } else {
                onFirstComplete(entities);
            }
        }
        // Whichever branch ran, reloadEntities then loads once more, applies the tag filter and
        // replaces the adapter data, so the final list and the chips reflect the current
        // tagFilter.
        refreshTagBar();
        reloadEntities();
    }

    /**
     * Builds the shown list from scratch on each call: it loads, runs sortEntities for the parent
     * filter and the sort, then keeps only entities carrying tagFilter when that is not 0. For
     * example, with tagFilter 2 and sorted entries tagged {1}, {2, 3} and {2}, the last two
     * remain, in that order. The result becomes both the adapter data and the entities field.
     */
    public List<Entity> reloadEntities() {
        if (entities == null) {
            entities = new ArrayList<>();
        }

        // 重新加载数据并应用排序
        List<Entity> sortedEntities = loadEntities();
        sortedEntities = sortEntities(sortedEntities);

        // 基于 tag 的分类筛选
        if (tagFilter != 0) {
            List<Entity> tagFiltered = new ArrayList<>();
            for (Entity entity : sortedEntities) {
                if (entity.hasTag(tagFilter)) {
                    tagFiltered.add(entity);
                }
            }
            sortedEntities = tagFiltered;
        }

        // 筛选后为空时提示用户
        if (sortedEntities.isEmpty() && tagFilter != 0) {
            // A tagFilter outside 1–3 leaves the name empty in the toast.
            String tagName = "";
            switch (tagFilter) {
                case 1:  tagName = "特别喜欢"; break;
                case 2:  tagName = "正在追更"; break;
                case 3:  tagName = "已完结"; break;
            }
            ToastUtil.show("暂无「" + tagName + "」的作品,长按作品可添加标签");
        }

        // When adapter is null, only the entities field is updated.
        if (adapter != null) {
            adapter.setNewInstance(sortedEntities);
            adapter.notifyDataSetChanged();
        }
        entities = sortedEntities;
        return sortedEntities;
    }

    @Override
    public int getBaseFragmentViewId() {
        return R.layout.layout_base;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_recycle_view_none;
    }

    @Override
    public void initRecycleView(RecyclerView recyclerView, int type, BaseQuickAdapter adapter) {
        super.initRecycleView(recyclerView, type, adapter);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The load-more listener is cleared; the page shows the whole list from loadEntities.
        adapter.getLoadMoreModule().setOnLoadMoreListener(null);
        shelfAdapter.listener = new ShelfItemActionListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Opening an entity clears its update flag through ChapterHelper.updateEntity, but only
        // when the flag was set. It then always saves the entity and stores it in Data under
        // MAP_ENTITY before starting ChapterFragment.
        Entity entity = (Entity) shelfAdapter.getItem(position);
        if (entity.isUpdate()) {
            entity.setUpdate(false);
            ChapterHelper.updateEntity(entity);
        }
        DatabaseMaintenance.saveEntityByMode(entity, 0);
        Data.putExtra("MAP_ENTITY", entity);
        startFragment(new ChapterFragment());
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Returning true marks the long press as handled, even when the page is detached and no
        // menu is shown.
        if (_mActivity == null || isDetached()) return true;
        Entity entity = (Entity) shelfAdapter.getItem(position);
        QMUIDialogUtil.showMenuDialog(_mActivity, "选项",
                menuItems, new ItemMenuListener(ShelfItemFragment.this, entity, adapter)
        ).show();
        return true;
    }

    @Override
    public void onLazyInit() {
        super.onLazyInit();
        if (pendingUpdateCheck) {
            if (entities != null && !entities.isEmpty() && (Boolean) SettingEnum.IS_HOME_UPDATE.value()) {
                ToastUtil.show("正在检查更新中...");
                checkForUpdates();
            }
        }
    }

    @Override
    public int setColumn() {
        if (column == 0) {
            // 列数设置
            int screenWidth = DimenUtil.getScreenWidth(_mActivity);
            // 条目宽度设定为 160dp
            int columnWidth = DimenUtil.dpToPx(_mActivity, 160);
            int length = screenWidth;
            int calColumn = 1;
            // The column count grows until the screen width divided by the count, plus 20 pixels,
            // no longer exceeds the 160dp column width. With a 1080-pixel screen and a 480-pixel
            // column width: 1100 > 480 gives 2 and length 540; 560 > 480 gives 3 and length 360;
            // 380 stops the loop, so column is 3.
            while (length + 20 > columnWidth) {
                calColumn++;
                length = screenWidth / calColumn;
            }
            column = calColumn;
        }
        return column;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // 初始化分类筛选栏
        tagFilterBar = view.findViewById(R.id.llTagFilterBar);

        filterTagsLayout = view.findViewById(R.id.llFilterTags);

        // The tag bar is filled only when the layout contains it; refreshTagBar also returns early
        // while filterTagsLayout or the activity is missing.
        if (tagFilterBar != null) {
            refreshTagBar();
        }
    }

    /**
     * 按父页面的筛选条件过滤书架条目，再根据当前设置的排序方式（最近更新/最近阅读/标题/阅读进度）和升序/降序排列。
     *
     * @param items 待排序的书架条目列表
     * @return 排序后的列表（原列表副本）；输入为 null 或空时原样返回
     */
    public List<Entity> sortEntities(List<Entity> items) {
        if (items == null || items.isEmpty()) {
            return items;
        }

        ShelfFilter filter;
        // A nested page takes the parent's filterState, which may be null; in that case no
        // filtering happens.
        if (getParentFragment() instanceof ShelfFragment) {
            filter = ((ShelfFragment) getParentFragment()).filterState;
        } else {
            filter = new ShelfFilter();
        }

        // 仅在 filter 非 null 且激活时过滤
        if (items != null && !items.isEmpty() && filter != null && filter.isFiltering()) {
            List<Entity> filtered = new ArrayList<>();
            for (Entity e : items) {
                EntityInfo info = e.getInfo();
                // && binds tighter than ||, so while filtering, an entity is kept only if its info
                // is non-null and at least one enabled flag matches: unfinished, completed, or has
                // an update. With unfinishedOnly and updatedOnly both set, a completed entity is
                // still kept if it has an update.
                if (info != null && (!filter.isFiltering()
                        || filter.unfinishedOnly && !ChapterHelper.isCompleted(e)   // 未完结
                        || filter.completedOnly && ChapterHelper.isCompleted(e)     // 已完结
                        || filter.updatedOnly && e.isUpdate())) {
                    filtered.add(e);
                }
            }
            items = filtered;
        }

        // 获取排序设置
        int sortCode = SettingEnum.SHELF_SORT_TYPE.value();
        SortType sortType = SortType.fromCode(sortCode);

        // 获取升序设置
        boolean isAscending = SettingEnum.SHELF_SORT_ASCENDING.value();
        int direction = isAscending ? 1 : -1;

        // 创建副本并排序
        if (items != null && !items.isEmpty()) {
            List<Entity> sortableList;
            // Sorting a copy leaves the caller's list, such as the one from loadEntities, in its
            // original order.
            sortableList = new ArrayList<>(items);

            switch (sortType) {
                case RECENT_UPDATE:
                    sortableList.sort(new EntityComparator(direction));
                    break;
                case LAST_READ:
                    sortableList.sort(new LastReadComparator(direction));
                    break;
                case TITLE:
                    // A new cache map is made for each title sort and is handed to that one
                    // comparator only.
                    HashMap pinyinCache = new HashMap<>();
                    sortableList.sort(new TitleComparator(pinyinCache, direction));
                    break;
                case READING_PROGRESS:
                    sortableList.sort(new ProgressComparator(direction));
                    break;
                // An unknown sort type returns the filtered copy unsorted.
                default:
                    break;
            }

            return sortableList;
        }

        return items;
    }

    /**
     * 统计指定分类下的作品数量
     *
     * @param items    作品列表
     * @param tagFilter 分类标识: 1=特别喜欢, 2=正在追更, 3=已完结
     * @return 匹配的作品数量
     */
    public int countWithTag(List<Entity> items, int tagFilter) {
        if (items.isEmpty()) return 0;
        int count = 0;
        for (Entity entity : items) {
            if (entity.hasTag(tagFilter)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 刷新分类标签栏，动态更新作品数量和选中状态
     */
    public void refreshTagBar() {
        // Chips are rebuilt from scratch each time: all views are removed, then four chips are
        // added, for 0 and for tags 1–3.
        if (filterTagsLayout == null || _mActivity == null) return;
        filterTagsLayout.removeAllViews();

        // Counts use the list after the parent filter but before the tag filter. So the 全部 chip
        // counts every entity that passes the parent filter, and each tag chip counts the matches
        // among them.
        List<Entity> all = loadEntities();
        all = sortEntities(all);

        // 为每个标签创建芯片View
        addTagChip(0, "全部", all.size(), tagFilter == 0);
        addTagChip(1, "特别喜欢", countWithTag(all, 1), tagFilter == 1);
        addTagChip(2, "正在追更", countWithTag(all, 2), tagFilter == 2);
        addTagChip(3, "已完结", countWithTag(all, 3), tagFilter == 3);
    }

    /**
     * 创建一个标签筛选芯片
     */
    public void addTagChip(int tagFilterValue, String name, int count, boolean selected) {
        // The chip is inflated with the row as parent but not attached, so it takes its layout
        // params from the row, while the addView at the end attaches it exactly once.
        View chipView = LayoutInflater.from(_mActivity).inflate(R.layout.item_tag_chip, filterTagsLayout, false);
        TextView tvName = chipView.findViewById(R.id.tvTagName);
        TextView tvCount = chipView.findViewById(R.id.tvTagCount);
        QMUIRoundLinearLayout chipBackground = chipView.findViewById(R.id.llTagChip);

        tvName.setText(name);
        tvCount.setText(String.format("(%d)", count));

        // 选中状态样式
        QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) chipBackground.getBackground();
        if (selected) {
            background.setColor(ColorStateList.valueOf(ApiClient.themeColor));
            background.setStrokeColors(ColorStateList.valueOf(ApiClient.themeColor));
            tvName.setTextColor(Color.WHITE);
            tvCount.setTextColor(Color.WHITE);
        } else {
            background.setColor(null);
            background.setStrokeColors(ColorStateList.valueOf(ApiClient.borderColor));
            tvName.setTextColor(ApiClient.textColor);
            tvCount.setTextColor(ApiClient.textColor);
        }

        // 点击切换筛选
        chipView.setOnClickListener(new TagClickListener(this, tagFilterValue));
        filterTagsLayout.addView(chipView);
    }

    /**
     * 组件恢复时的回调方法。
     * <p>
     * - contentCode 为 1~3 时记录到 `Data.contentType`。
     * - 在后台线程中执行 ShelfTask。
     *
     */
    @Override
    public void onResume() {
        super.onResume();
        int sourceCode = contentCode;
        // Other codes leave Data.contentType at the value it already had.
        if (sourceCode == 1 || sourceCode == 2 || sourceCode == 3) {
            Data.contentType = sourceCode;
        }
        new Thread(new ShelfTask(this, 0)).start();
    }

    /**
     * 检查分享额度，成功后在主线程继续分享流程
     */
    public void checkShareLimit(List<EntityInfo> selectedInfos, boolean requireLogin) {
        // Without a user config, the flow ends with a tip and no request is sent.
        JSONObject userData = ConfigStore.get("user", null);
        if (userData == null) {
            showFailTips("未登录！");
            return;
        }
        showLoadingDialog("加载中...");
        // Inside these overrides, this is the callback, so the scheduled runnables receive the
        // callback and reach the page through its fragment field.
        ApiCallback callback = new ShareListCallback(this) {
            @Override
            public void onFailure(String error) {
                // Both results are posted to the main thread through AndroidSchedulers before they
                // touch the page.
                AndroidSchedulers.mainThread().scheduleDirect(new BatchSaveRunnable(this, error, 12));
            }

            @Override
            public void onResponse(JsonData jsonData) throws IOException {
                AndroidSchedulers.mainThread().scheduleDirect(new ShareListCreator(this, requireLogin, selectedInfos));
            }
        };

        Map<String, String> params = ApiClient.createParams(null);
        // isTemp is sent as the text true or false, taken from requireLogin.
        params.put("isTemp", requireLogin + "");
        ApiClient.post("/v3/user/selectShareLimit", params, callback);
    }

    /**
     * Creates a book list from the title dialog: the items are picked in the share dialog.
     */
    public void createBookList(List<EntityInfo> infos, String title, String desc, boolean requireLogin, boolean fullShare) {
        // title is passed in the token slot, which showShareDialog hands on to
        // ShareConfirmListener.
        showShareDialog(infos, title, desc, requireLogin, fullShare);
    }

    /**
     * 显示分享对话框（选择要分享的内容）
     */
    public void showShareDialog(List<EntityInfo> allInfos, String token, String desc, boolean requireLogin, boolean fullShare) {

        // 准备选项
        String[] items = new String[allInfos.size()];
        // selectedIndices ends up as 0..n-1, so for three infos it is [0, 1, 2].
        int[] selectedIndices = new int[allInfos.size()];

        for (int i = 0; i < allInfos.size(); i++) {
            EntityInfo info = allInfos.get(i);
            items[i] = info.getTitle() + " - " + info.getAuthor();
            selectedIndices[i] = i;
        }

        // 创建对话框
        QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(getContext());

        // 设置默认选中全部
        builder.setCheckedItems(selectedIndices);

        builder.setSkinManager(SkinHelper.getSkinManager(_mActivity))
                .setTitle("选择要分享的内容");

        builder.addItems(items, null);

        // 添加底部按钮
        builder.addAction("全选/不选", new CallbackDispatcher(builder, allInfos, 4))
                .addAction("取消", DialogActions.CANCEL)
                .addAction("确定", new ShareConfirmListener(this, builder, allInfos, fullShare, token, desc, requireLogin));

        // The dialog is not cancelable, so it closes only through its actions.
        QMUIDialog dialog = builder.show();
        dialog.setCancelable(false);
    }

    @Override
    public void onUpdateStart(int mangaCount) {
        // checkingUpdate is set here and cleared in onUpdateFinished; while it is true,
        // checkForUpdates refuses to start a second run.
        checkingUpdate = true;
        ToastUtil.show(String.format("正在检查 %d 部作品的更新...", mangaCount));
    }

    @Override
    public void onUpdateProgress(Entity entity, int checked, int total) {
        String msg = String.format(Locale.CHINA, "正在检查更新：%d/%d", checked, total);
        // The progress dialog is created lazily when none exists yet, and it does not close on
        // outside touches.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.setProgress(checked, total);

        if (entity == null || adapter == null) return;
        int position = -1;
        String target = entity.getTitle();
        if (target != null) {
            // The row to redraw is the first entry in entities with an equal title: with titles A,
            // B and C and progress reported for B, position 1 is notified. A null title, or no
            // match, notifies nothing.
            for (int i = 0; i < entities.size(); i++) {
                Entity e = entities.get(i);
                if (e != null && e.getTitle() != null && e.getTitle().equals(target)) {
                    position = i;
                    break;
                }
            }
        }
        if (position != -1) adapter.notifyItemChanged(position);
    }

    @Override
    public void onUpdateFinished(List<Entity> updatedEntities) {
        hideProgressDialog();
        checkingUpdate = false;

        // The held list is sorted again before going back to the adapter; sortEntities re-applies
        // the parent filter but not the tag filter.
        if (!(entities == null || entities.isEmpty())) {
            entities = sortEntities(entities);
        }
        adapter.setNewInstance(entities);
        adapter.notifyDataSetChanged();

        refreshTagBar();

        // 更新完成提示：显示更新数量
        if (updatedEntities.isEmpty()) {
            showSuccessTips("暂无更新");
        } else {
            showSuccessTips(String.format("已更新 %d 部作品", updatedEntities.size()));
        }
    }

    @Override
    public void onRequestError(String s, String s1, String s2, Request request) {}

    public void checkForUpdates() {
        if (entities == null || entities.isEmpty()) {
            showFailTips("暂无数据");
            return;
        }

        // 防止重复点击
        if (checkingUpdate) {
            ToastUtil.show("正在加载中...");
            // A repeat call during a check reopens the existing progress dialog instead of
            // starting another batch.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            return;
        }

        // 显示进度（复用 BaseFragment 的 progressDialog）
        String progressMsg = String.format(Locale.CHINA, "正在检查更新：%d/%d", 0, entities.size());
        // The dialog is set up in light style unless the dark skin is active, and its progress bar
        // uses the theme color.
        initProgressDialog(!SkinHelper2.isDarkSkin());
        progressDialog.getProgress().setProgressColor(ApiClient.themeColor);
        showProgressDialog(0, entities.size(), progressMsg);

        // Only the entities held now are checked, which after reloadEntities means the
        // tag-filtered list.
        presenter.batchCheckUpdates(entities);
    }
}
