/*
 * Builds a chapter picker for the entity in the shared Data extras. initView sets up the top bar
 * and skin hook, copies the entity's chapters into a DownloadAdapter shown in a vertical
 * RecyclerView, and wires the bottom actions to the adapter and to handler objects that get this
 * fragment. The entity is read once, when the fragment object is constructed, so changing the
 * extra later does not affect a page that already exists.
 */
package com.qc.common.ui.fragment;

import app.core.ClickDispatcher3;
import app.core.ClickHandler;
import app.core.SkinHelper2;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qc.common.en.data.Data;
import com.qc.common.ui.adapter.DownloadAdapter;
import com.wuyou.wyk88.zmrj.R;

import java.util.ArrayList;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.presenter.BasePresenter;

import xin.mycomic.common.model.Entity;

/**
 * Picks chapters of the entity in the MAP_ENTITY extra for download. "全选" selects all, "清空"
 * clears the selection and "下载" stores the chosen chapters and starts their download.
 */
public class DownloadFragment extends BaseFragment {
    /**
     * Runs at construction, before initView. It is null when the extra is absent, and the adapter
     * setup below allows for that.
     */
    public Entity entity = (Entity) Data.getExtra("MAP_ENTITY");
    public DownloadAdapter adapter;
    public RecyclerView recycleView;

    @Override
    public final int getContentViewId() {
        return R.layout.fragment_download;
    }

    @Override
    public final void initView(View rootView) {
        mTopLayout.setTitle("章节下载");
        mTopLayout.setTitleGravity(Gravity.CENTER);
        addTopBarBackBtn();
        // The listener gets the custom-skin flag and passes it to applyBackgrounds for the root
        // view and the top bar.
        SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
            @Override
            public final void setDiyEnabled(boolean enabled) {
                applyBackgrounds(enabled, mRootView, mTopLayout);
            }
        });
        // Every download, grouped by source.
        mTopLayout.addRightTextButton("下载管理", the.one.base.R.id.topbar_right_button1)
                .setOnClickListener(v -> startFragment(new DownloadListFragment()));
        // A null entity, or one without info, gives an empty list, so the page shows no chapters
        // instead of failing. The adapter gets its own ArrayList, so adding to or removing from it
        // leaves the entity's list unchanged.
        adapter = new DownloadAdapter(entity, entity != null && entity.getInfo() != null
                ? new ArrayList<>(entity.getInfo().getChapterInfoList()) : new ArrayList<>());
        recycleView = rootView.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(adapter);
        // Select-all goes straight to the adapter. The clear and download buttons get handler
        // objects that hold this fragment.
        rootView.findViewById(R.id.tvSelectAll).setOnClickListener(v -> adapter.selectAll());
        rootView.findViewById(R.id.tvClear).setOnClickListener(new ClickHandler(this, 4));
        rootView.findViewById(R.id.tvDownload).setOnClickListener(new ClickDispatcher3(this, 6));
        showContentPage();
    }

    @Override
    public final BasePresenter getPresenter() {
        return null;
    }
}
