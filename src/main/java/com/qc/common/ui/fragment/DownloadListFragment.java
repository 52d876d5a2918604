package com.qc.common.ui.fragment;

import app.core.DownloadHelper;
import app.core.SkinHelper2;
import app.core.TaskRunnable;

import android.view.View;

import com.qc.common.en.data.Data;

import the.one.base.ui.fragment.BaseGroupListFragment;

import xin.mycomic.common.model.EntityInfo;

/**
 * Downloaded entities grouped by source folder. The folders are scanned off the main thread
 * (TaskRunnable 11), which adds one group per source; a row opens the entity's chapters.
 */
public class DownloadListFragment extends BaseGroupListFragment {

    @Override
    public final void addGroupListView() {
        mTopLayout.setTitle("下载管理");
        addTopBarBackBtn();
        SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
            @Override
            public final void setDiyEnabled(boolean enabled) {
                applyBackgrounds(enabled, mRootView, mTopLayout);
            }
        });
        showLoadingPage();
        new Thread(new TaskRunnable(this, 11)).start();
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof String)) {
            return;
        }
        EntityInfo info = DownloadHelper.readEntityInfo((String) tag);
        if (info == null) {
            showFailTips("数据无效");
            return;
        }
        Data.downloadKey = DownloadHelper.toKey(info);
        startFragment(new DownloadInfoFragment());
    }
}
