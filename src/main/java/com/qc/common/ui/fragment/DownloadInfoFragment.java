package com.qc.common.ui.fragment;

import app.core.ClickDispatcher3;
import app.core.ClickHandler;
import app.core.DispatchRunnable2;
import app.core.DownloadHelper;
import app.core.DownloadObserver;
import app.core.EntityHelper;
import app.core.FileUtil;
import app.core.SkinHelper2;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qc.common.en.data.Data;
import com.qc.common.ui.adapter.ReaderListAdapter;
import com.wuyou.wyk88.zmrj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import the.one.base.ui.fragment.BaseListFragment;
import the.one.base.ui.presenter.BasePresenter;
import the.one.base.util.QMUIDialogUtil;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.EntityInfo;

/**
 * Downloaded (and downloading) chapters of the entity stored under Data.downloadKey. It is the
 * download observer while shown, so the list refreshes as chapters finish; a click opens the
 * chapter in the offline reader.
 */
public class DownloadInfoFragment extends BaseListFragment<ChapterInfo> implements DownloadObserver {
    public EntityInfo entity;
    public List<ChapterInfo> chapterList = new ArrayList<>();
    public long lastRefreshTime = 0;

    @Override
    public final void initView(View view) {
        loadEntity();
        super.initView(view);
        mTopLayout.setTitle(entity != null ? entity.getTitle() : "下载详情");
        // Left, so the title and its progress line have the room the two right buttons leave.
        mTopLayout.setTitleGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addTopBarBackBtn();
        SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
            @Override
            public final void setDiyEnabled(boolean enabled) {
                applyBackgrounds(enabled, mRootView, mTopLayout);
            }
        });
        mTopLayout.addRightTextButton("继续阅读", R.id.tvReadContinue).setOnClickListener(new ClickDispatcher3(this, 7));
        mTopLayout.addRightTextButton("说明", R.id.tvDownloadTip).setOnClickListener(new ClickHandler(this, 5));
        EntityHelper.downloadListener = this;
        requestServer();
        showProgress();
    }

    /**
     * Download progress in the subtitle: a chapter counts once its pages are saved and its task
     * has ended.
     */
    public final void showProgress() {
        int done = 0;
        for (ChapterInfo chapter : chapterList) {
            String dir = EntityHelper.chapterDirPath(Data.downloadKey, chapter.getId());
            if (new File(dir, "contentList.json").exists() && !EntityHelper.inProgressPaths.contains(dir)) {
                done++;
            }
        }
        mTopLayout.setSubTitle(String.format(Locale.CHINA, "已下载 %d/%d 章", done, chapterList.size()));
    }

    public final void loadEntity() {
        entity = DownloadHelper.load(Data.downloadKey);
        chapterList = entity != null ? entity.getChapterInfoList() : new ArrayList<>();
    }

    /**
     * Called from download threads: reloads the stored entity and redraws on the main thread.
     */
    @Override
    public final void refresh() {
        EntityInfo loaded = DownloadHelper.load(Data.downloadKey);
        List<ChapterInfo> loadedList = loaded != null ? loaded.getChapterInfoList() : new ArrayList<>();
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                entity = loaded;
                chapterList = loadedList;
                if (adapter != null) {
                    // As a complete list: a new instance re-armed load more, which appended the
                    // list again at its end.
                    onFirstComplete(chapterList);
                    showProgress();
                }
                new DispatchRunnable2(this, 11).run();
            });
        }
    }

    /**
     * Opens the chapter at index in the offline reader.
     */
    public final void selectChapter(int index) {
        if (entity == null || index < 0 || index >= chapterList.size()) {
            showFailTips("章节不存在");
            return;
        }
        ChapterInfo chapter = chapterList.get(index);
        entity.setCurChapterId(chapter.getId());
        entity.setCurChapterTitle(chapter.getTitle());
        Data.putExtra("MAP_CACHE_ENTITY_INFO", entity);
        if (Data.contentType == 2) {
            startFragment(new CacheNovelFragment());
        } else {
            startFragment(new CacheComicFragment());
        }
    }

    @Override
    public final BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ReaderListAdapter(chapterList);
        }
        return adapter;
    }

    @Override
    public final void requestServer() {
        onComplete(chapterList);
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        selectChapter(position);
    }

    @Override
    public final boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Shows the chapter's folder (as the 说明 tip says) and offers to delete the download.
        ChapterInfo chapter = chapterList.get(position);
        QMUIDialogUtil.showNegativeDialog(_mActivity, chapter.getTitle(),
                EntityHelper.chapterDirPath(Data.downloadKey, chapter.getId()), "关闭", null, "删除",
                (dialog, index) -> {
                    dialog.dismiss();
                    deleteChapter(chapter);
                });
        return true;
    }

    /**
     * Deletes the chapter's saved files and drops it from the stored chapter list.
     */
    public final void deleteChapter(ChapterInfo chapter) {
        FileUtil.deleteFile(new File(EntityHelper.chapterDirPath(Data.downloadKey, chapter.getId())));
        entity.getChapterInfoList().remove(chapter);
        DownloadHelper.save(entity);
        refresh();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (EntityHelper.downloadListener == this) {
            EntityHelper.downloadListener = null;
        }
    }

    @Override
    public final BasePresenter getPresenter() {
        return null;
    }
}
