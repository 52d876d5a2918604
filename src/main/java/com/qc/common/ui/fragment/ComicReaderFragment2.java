/*
 * Paged comic reader that swipes one image at a time horizontally. It swaps in an ImageAdapter
 * that reports taps back to this fragment, uses a horizontal LinearLayoutManager with a
 * PagerSnapHelper, turns pages with the volume keys and with taps near the screen edges, and
 * disables pull-down. At either end of the list, the volume keys click the previous or next button
 * instead.
 */
package com.qc.common.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qc.common.ui.adapter.ImageAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.wuyou.wyk88.zmrj.R;

import the.one.base.Interface.IPageInfo;

public class ComicReaderFragment2 extends ComicReaderFragment implements ImageAdapter.OnTapListener {

    public ImageAdapter imageAdapter;

    public PagerSnapHelper snapHelper;

    @Override
    public final void hideReaderViews(View view) {
        super.hideReaderViews(view);
        goneView(
                (LinearLayout) view.findViewById(R.id.llAutoOpen),
                (LinearLayout) view.findViewById(R.id.llAuto)
        );
    }

    @Override
    public final BaseQuickAdapter getAdapter() {
        // Created once and wired to this fragment as its tap listener.
        if (imageAdapter == null) {
            imageAdapter = new ImageAdapter();
            imageAdapter.tapListener = this;
        }
        return imageAdapter;
    }

    @Override
    public final void initRecycleView(RecyclerView recyclerView, int columnCount, BaseQuickAdapter adapter) {
        // The layout manager set by the parent call is replaced by a horizontal one, and the snap
        // helper makes each fling stop on a single page.
        super.initRecycleView(recyclerView, columnCount, adapter);
        snapHelper = new PagerSnapHelper();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onVolumeKey(int keyCode) {
        // Volume up goes to the page before currentIndex and volume down to the page after; when
        // canScrollTo rejects the target, prevButton or nextButton is clicked instead. Both keys
        // return true as handled, and any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (canScrollTo(currentIndex - 1)) {
                recycleView.scrollToPosition(currentIndex - 1);
            } else {
                prevButton.performClick();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (canScrollTo(currentIndex + 1)) {
                recycleView.scrollToPosition(currentIndex + 1);
            } else {
                nextButton.performClick();
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onTapEdge(int index) {
        // The screen is split into thirds by touchX. On a 1080 px wide screen, a tap left of 360
        // goes to the previous page and a tap right of 720 goes to the next, and both return
        // false; a tap in the middle third returns true and turns no page.
        int width = QMUIDisplayHelper.getScreenWidth(_mActivity) / 3;
        if (touchX < width) {
            if (canScrollTo(index - 1)) {
                recycleView.scrollToPosition(index - 1);
            }
        } else if (touchX > 2 * width) {
            if (canScrollTo(index + 1)) {
                recycleView.scrollToPosition(index + 1);
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public final void setPageInfo(IPageInfo iPageInfo) {
        super.setPageInfo(iPageInfo);
        //禁用下拉
        setPullLayoutEnabled(false);
    }
}
