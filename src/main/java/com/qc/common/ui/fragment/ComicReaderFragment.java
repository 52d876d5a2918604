/*
 * Comic reader built on BaseReaderFragment, and the base class of the paged comic readers. It
 * shows pages through a ComicReaderAdapter created on the first getAdapter call, may show an ad
 * when the first content loads, hides the novel-only settings rows, ignores pull-to-refresh, and
 * handles a long press on a page according to that page's content type.
 */
package com.qc.common.ui.fragment;

import app.core.AppUtils;
import app.core.ChapterFileUtil;
import app.core.ImageItem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.ui.adapter.ComicReaderAdapter;
import com.wuyou.wyk88.zmrj.R;

import okhttp3.Request;

import xin.mycomic.common.model.Content;

public class ComicReaderFragment extends BaseReaderFragment {

    @Override
    public BaseQuickAdapter getAdapter() {
        // Created lazily with entityInfo, so entityInfo must be set before the first call; the
        // same adapter is returned on every later call.
        if (readerAdapter == null) {
            readerAdapter = new ComicReaderAdapter(entityInfo);
        }
        return readerAdapter;
    }

    public ComicReaderAdapter readerAdapter;

    @Override
    public final void loadContent(String title, String html, String contentKey, Request lastRequest) {
        // On the first load only, and only when ads are not skipped, the ad display setting equals
        // 3 and this ad position is not disabled, an ad is shown with no delay before the content
        // loads as usual.
        if (isFirst && !AppUtils.shouldSkipAd() && (int) SettingEnum.AD_APP_TIME_SHOW.value() == 3 && !AppUtils.isAdDisabled("YOUR_AD_POSITION_ID")) {
            showAdDelayed(0L);
        }
        super.loadContent(title, html, contentKey, lastRequest);
    }

    @Override
    public void hideReaderViews(View view) {
        super.hideReaderViews(view);
        goneView(
                (LinearLayout) view.findViewById(R.id.llFont),
                (LinearLayout) view.findViewById(R.id.llNovelTheme),
                (LinearLayout) view.findViewById(R.id.llNovelDetail),
                view.findViewById(R.id.viewNovelDetailDivider),
                (LinearLayout) view.findViewById(R.id.llLineSpacing),
                (LinearLayout) view.findViewById(R.id.llLetterSpacing),
                (LinearLayout) view.findViewById(R.id.llPageMargin),
                (LinearLayout) view.findViewById(R.id.llReset),
                (LinearLayout) view.findViewById(R.id.llNovelReadMode)
        );
    }

    /**
     * Pull-to-refresh does nothing in the reader.
     */
    @Override
    public final void onRefresh() {
    }

    /**
     * @param adapter  BaseQuickAdapter
     * @param view     点击的View
     * @param position 当前条目的下标
     */
    @Override
    public final boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        Content content = (Content) adapter.getData().get(position);
        int contentType = content != null ? ChapterFileUtil.getContentType(content.getUrl()) : 1;
        if (contentType == 2) {
            if ((boolean) SettingEnum.IS_IMG_LONG_CLICK.value()) {
                Data.putExtra("MAP_CONTENT", content);
                setToolbarVisible(false);
                startFragment(new ReaderDetailFragment());
            }
        } else {
            int contentType1 = content != null ? ChapterFileUtil.getContentType(content.getUrl()) : 1;
            if (contentType1 == 3) {
                RelativeLayout imageRelativeLayout = view.findViewById(R.id.imageRelativeLayout);
                ImageItem imageItem = ChapterFileUtil.getImageItem(content.getUrl());
                if (adapter instanceof ComicReaderAdapter) {
                    ((ComicReaderAdapter) adapter).setImageItem(imageItem);
                }
                imageItem.selected = true;
                String url = content.getUrl();
                if (url != null && !url.isEmpty()) {
                    ChapterFileUtil.imageCache.remove(url);
                }
                ChapterFileUtil.showImage(imageItem, imageRelativeLayout);
            }
        }
        return true;
    }
}
