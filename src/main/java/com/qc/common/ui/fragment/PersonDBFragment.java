/*
 * Database management page built as a grouped list with three groups: overview counts, cleanup
 * actions and repair actions. Each action row is matched by reference in onClick and handed to a
 * task object that receives this fragment, and the item views are public fields. Cleanup and
 * vacuum rows go through one confirm dialog whose ConfirmListener runs the task inside the click
 * callback. The two rebuild rows show a loading dialog and start their task on a new thread. The
 * stats task is started from initView on a background thread.
 */
package com.qc.common.ui.fragment;

import app.core.CleanAllTask;
import app.core.MaintenanceTask;
import app.core.MultiActionRunnable;
import app.core.PersonDbTask;
import app.core.PersonDbTask2;
import app.core.SkinHelper2;
import app.core.TaskRunnable2;

import android.view.Gravity;
import android.view.View;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import the.one.base.ui.fragment.BaseGroupListFragment;
import the.one.base.util.QMUIDialogUtil;

/**
 * 数据库管理页面
 * 提供数据库状态查看、清理维护、修复优化等功能
 */
public class PersonDBFragment extends BaseGroupListFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Confirm action of the cache-table rebuild; the rebuild task reaches the page through it.
     */
    public abstract static class ClearCacheListener implements QMUIDialogAction.ActionListener {
        public final PersonDBFragment fragment;

        public ClearCacheListener(PersonDBFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Second confirm action of the full rebuild; the rebuild task reaches the page through it.
     */
    public abstract static class RebuildConfirmAction implements QMUIDialogAction.ActionListener {
        public final PersonDBFragment fragment;

        public RebuildConfirmAction(PersonDBFragment fragment) {
            this.fragment = fragment;
        }
    }

    // 数据统计
    public QMUICommonListItemView dbSizeItem;
    public QMUICommonListItemView comicRecordItem;
    public QMUICommonListItemView novelRecordItem;
    public QMUICommonListItemView videoRecordItem;
    public QMUICommonListItemView cacheRecordItem;

    // 清理功能
    public QMUICommonListItemView cleanOrphanItem;
    public QMUICommonListItemView cleanExpiredItem;
    public QMUICommonListItemView cleanEmptyItem;
    public QMUICommonListItemView cleanAllItem;

    // 修复功能
    public QMUICommonListItemView rebuildCacheItem;
    public QMUICommonListItemView rebuildAllItem;
    public QMUICommonListItemView vacuumItem;

    @Override
    public final void addGroupListView() {
        // 数据统计分组
        dbSizeItem = CreateDetailItemView("数据库大小", "加载中...");
        // Overview rows start with a loading placeholder, and loadStats runs only after they
        // exist.
        comicRecordItem = CreateDetailItemView("漫画记录", "加载中...");
        novelRecordItem = CreateDetailItemView("小说记录", "加载中...");
        videoRecordItem = CreateDetailItemView("影视记录", "加载中...");
        cacheRecordItem = CreateDetailItemView("缓存记录", "加载中...");
        
        addToGroup("数据总览", dbSizeItem, comicRecordItem, novelRecordItem, videoRecordItem, cacheRecordItem);

        // 清理功能分组
        cleanOrphanItem = CreateDetailItemView("清理孤立Info", "删除无引用的Info记录", true);
        // The rows built with the extra true argument are exactly the rows that onClick reacts to;
        // the overview rows above have none.
        cleanExpiredItem = CreateDetailItemView("清理过期缓存", "删除已过期的缓存数据", true);
        cleanEmptyItem = CreateDetailItemView("清理空数据", "删除无效的Entity记录", true);
        cleanAllItem = CreateDetailItemView("一键清理", "执行所有清理操作", true);
        
        addToGroup("数据清理", cleanOrphanItem, cleanExpiredItem, cleanEmptyItem, cleanAllItem);

        // 修复功能分组
        rebuildCacheItem = CreateDetailItemView("重建缓存表", "清除并重建缓存表", true);
        rebuildAllItem = CreateDetailItemView("重建全部表", "删除并重建所有表，数据会自动恢复", true);
        vacuumItem = CreateDetailItemView("VACUUM压缩", "清理数据库碎片", true);
        
        addToGroup("数据修复", rebuildCacheItem, rebuildAllItem, vacuumItem);
    }

    @Override
    public final void initView(View v) {
        // Base setup runs first, then the top bar gets a centered bold title and a back button
        // before the skin hook is added.
        super.initView(v);
        QMUIQQFaceView topBarTitle = mTopLayout.setTitle("数据库管理");
        mTopLayout.setTitleGravity(Gravity.CENTER);
        topBarTitle.getPaint().setFakeBoldText(true);
        addTopBarBackBtn();
        // On a skin change, the enabled flag is passed to applyBackgrounds for both the root view
        // and the top bar.
        SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
            @Override
            public final void setDiyEnabled(boolean enabled) {
                applyBackgrounds(enabled, mRootView, mTopLayout);
            }
        });
        
        // 加载统计数据
        loadStats();
    }
    
    /**
     * 加载数据统计
     */
    public final void loadStats() {
        // Runs PersonDbTask2 with selector 1 on a new thread, so its work stays off the calling
        // thread; onClick uses the same task class with selector 0 for the expired-cache cleanup.
        new Thread(new PersonDbTask2(this, 1)).start();
    }

    public final void showConfirmDialog(String title, String message, Runnable action) {
        // The action runs only when ConfirmListener's onClick fires, right after that listener
        // dismisses the dialog.
        QMUIDialogUtil.showSimpleDialog(getContext(), title, message, new ConfirmListener(action)).show();
    }

    @Override
    public final void onClick(View v) {
        // Rows are matched by reference, so a click on any other view falls through every branch
        // and does nothing.
        if (v == cleanOrphanItem) {
            // MaintenanceTask serves two rows, told apart by its int argument: 0 here and 1 for
            // the vacuum row.
            showConfirmDialog("清理孤立Info", "将删除没有对应Entity引用的Info记录，是否继续？", new MaintenanceTask(this, 0)); // cleanOrphanInfo
        } else if (v == cleanExpiredItem) {
            showConfirmDialog("清理过期缓存", "将删除已过期的缓存数据，是否继续？", new PersonDbTask2(this, 0)); // cleanExpiredCache
        } else if (v == cleanEmptyItem) {
            showConfirmDialog("清理空数据", "将删除无效的Entity记录（title为空的记录），是否继续？", new PersonDbTask(this, 0)); // cleanEmptyData
        } else if (v == cleanAllItem) {
            showConfirmDialog("一键清理", "将执行所有清理操作（孤立Info、过期缓存、空数据），是否继续？", new CleanAllTask(this, 0)); // cleanAll
        } else if (v == rebuildCacheItem) {
            // The cache rebuild needs only one confirmation. The listener subclasses
            // ClearCacheListener, so the task receives the listener itself and reaches this page
            // through its fragment field.
            QMUIDialogUtil.showSimpleDialog(getContext(), "重建缓存表", 
                "将清除并重建缓存表，这不会影响您的收藏数据。是否继续？", 
                new ClearCacheListener(this) {
                    @Override
                    public final void onClick(QMUIDialog dialog, int i) {
                        dialog.dismiss();
                        // The loading dialog appears before the rebuild thread starts.
                        PersonDBFragment.this.showLoadingDialog("正在重建...");
                        // Inside the anonymous class, this is the ClearCacheListener, not the
                        // fragment.
                        new Thread(new MultiActionRunnable(this, 16)).start(); // rebuildCache
                    }
                }).show();
        } else if (v == rebuildAllItem) {
            // A full rebuild needs two confirmations: the first dialog only dismisses itself and
            // opens the second, and only the second one's action starts the task.
            QMUIDialogUtil.showSimpleDialog(getContext(), "重建全部表", 
                "将删除并重建所有数据库表。\n\n系统会自动备份并恢复您的数据，但建议先手动备份。是否继续？", 
                new QMUIDialogAction.ActionListener() {
                    @Override
                    public final void onClick(QMUIDialog dialog, int i) {
                        dialog.dismiss();
                        // 二次确认
                        QMUIDialogUtil.showSimpleDialog(PersonDBFragment.this.getContext(), "再次确认",
                            "您确定要重建全部表吗？\n\n数据会自动恢复，但缓存数据将被清除。",
                            new RebuildConfirmAction(PersonDBFragment.this) {
                                @Override
                                public final void onClick(QMUIDialog dialog, int i) {
                                    dialog.dismiss();
                                    PersonDBFragment.this.showLoadingDialog("正在重建...");
                                    // As with the cache rebuild, this is the RebuildConfirmAction,
                                    // handed to TaskRunnable2 with selector 14 on a new thread.
                                    new Thread(new TaskRunnable2(this, 14)).start(); // rebuildAll
                                }
                            }).show();
                    }
                }).show();
        } else if (v == vacuumItem) {
            showConfirmDialog("VACUUM压缩", "将清理数据库碎片，减小文件体积。是否继续？", new MaintenanceTask(this, 1)); // vacuum
        }
    }
}
