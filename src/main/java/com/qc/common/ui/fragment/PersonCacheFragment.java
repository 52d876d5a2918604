/*
 * Builds the cache page: a centred, bold title with a back button, and one text view that shows
 * the total size of the directory at Data.getAppPath(). The size is read once in initView, taps on
 * the text go to ClickDispatcher3 with code 9, and the page and top bar backgrounds are reapplied
 * whenever the custom-skin setting changes.
 */
package com.qc.common.ui.fragment;

import app.core.ClickDispatcher3;
import app.core.FileUtil;
import app.core.SkinHelper2;

import android.view.View;
import android.widget.TextView;

import com.qc.common.en.data.Data;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.wuyou.wyk88.zmrj.R;

import java.io.File;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.presenter.BasePresenter;

/**
 * Cache page: shows how much space the downloaded chapters and images take; the help text
 * explains the cache.
 */
public class PersonCacheFragment extends BaseFragment {

    /**
     * Holds the size label after initView; it stays null before the view is built.
     */
    public TextView sizeText;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_person_cache;
    }

    @Override
    public BasePresenter getPresenter() {
        // Returning null means this page has no presenter of its own.
        return null;
    }

    @Override
    public void initView(View view) {
        QMUIQQFaceView title = mTopLayout.setTitle("缓存管理");
        mTopLayout.setTitleGravity(17); // 17 == Gravity.CENTER
        title.getPaint().setFakeBoldText(true);
        addTopBarBackBtn();
        sizeText = view.findViewById(R.id.tvCacheSize);
        // Taps on the size label are handed to ClickDispatcher3 with this fragment and the code 9.
        sizeText.setOnClickListener(new ClickDispatcher3(this, 9));
        // The size covers everything under the app directory and is computed here, while the view
        // is built; nothing in this class recomputes it later.
        sizeText.setText("缓存大小：" + FileUtil.getDirectorySizeText(new File(Data.getAppPath())));
        // The root view is registered with the skin helper so the page and top bar backgrounds
        // follow the custom-skin switch.
        SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
            @Override
            public final void setDiyEnabled(boolean enabled) {
                applyBackgrounds(enabled, mRootView, mTopLayout);
            }
        });
    }
}
