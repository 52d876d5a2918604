/*
 * Shows one content entry as a single-item image-snap list, with no paging and no presenter. The
 * constructor reads the Content stored under "MAP_CONTENT" in Data's extras and wraps it in one
 * ContentItem. initView shows the loading page, sets the chapter title and then calls
 * requestServer, which passes that one-item list straight to onComplete. On destroy the status bar
 * is shown or hidden again according to Data.isFullScreen.
 */
package com.qc.common.ui.fragment;

import app.core.ChapterHelper;
import core.ContentItem;
import app.core.SkinHelper2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.qc.common.en.data.Data;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;

import the.one.base.Interface.ImageSnap;
import the.one.base.ui.fragment.BaseImageSnapFragment;
import the.one.base.ui.presenter.BasePresenter;

import xin.mycomic.common.model.Content;

public class ReaderDetailFragment extends BaseImageSnapFragment {
    public final ArrayList items;
    public ContentItem item;

    public ReaderDetailFragment() {
        items = new ArrayList();
        // The extra is read at construction time, so a Content must already be stored before the
        // fragment is created; a value of another type fails this cast.
        Content content = (Content) Data.getExtra("MAP_CONTENT");

        item = new ContentItem(content);
        items.add(item);
    }

    @Override
    public final void initAdapter() {
        super.initAdapter();

        //不加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(null);
    }

    @Override
    public final void initView(View view) {
        super.initView(view);

        //显示加载中界面
        showLoadingPage();

        //设置标题
        String title = ChapterHelper.getTitle(item.content);
        QMUIQQFaceView titleView = mTopLayout.setTitle(title);
        mTopLayout.setTitleGravity(Gravity.CENTER);
        titleView.getPaint().setFakeBoldText(true);

        // The list is filled here, synchronously at the end of initView, not in onLazyInit, which
        // does nothing.
        requestServer();
    }

    @Override
    public final boolean onImageLongClick(ImageSnap imageSnap) {
        ContentItem contentItem = (ContentItem) imageSnap;
        return false;
    }

    @Override
    public final void onVideoClick(ImageSnap imageSnap) {
        ContentItem contentItem = (ContentItem) imageSnap;
    }

    @Override
    public final void onScrollChanged(ImageSnap imageSnap, int translation) {
        ContentItem contentItem = (ContentItem) imageSnap;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        //切换回之前的状态栏显示状态
        setStatusBarVisible(!Data.isFullScreen);
    }

    @Override
    public final BasePresenter getPresenter() {
        //BasePresenter 如果不需要时可为null
        return null;
    }

    @Override
    public final boolean isStatusBarLightMode() {
        // Light status bar icons are requested unless the dark skin is active.
        return !SkinHelper2.isDarkSkin();
    }

    @Override
    public final void setStatusBarVisible(boolean isShow) {
        if (isShow) {
            Activity activity = _mActivity;
            float statusHeight = QMUIDisplayHelper.getStatusBarHeight(activity);
            Window window = activity.getWindow();
            // Clearing both flags undoes full-screen: FLAG_FULLSCREEN hides the status bar and
            // FLAG_LAYOUT_NO_LIMITS lets the window extend under it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            QMUIDisplayHelper.setFullScreen(_mActivity);
        }
    }

    @Override
    public final void onLazyInit() {
    }

    @Override
    public final void requestServer() {
        //参数是List<ContentItem>
        onComplete(items);
    }
}
