package com.qc.common.ui.adapter;

import app.core.ChapterFileUtil;
import app.core.ImageItem;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wuyou.wyk88.zmrj.R;

import the.one.base.adapter.TheBaseQuickAdapter;

import xin.mycomic.common.model.Content;

/**
 * Comic pages shown one per screen (side paging). A tap goes to tapListener first; only a tap it
 * does not consume as page turn reaches the adapter's item click listener.
 */
public class ImageAdapter extends TheBaseQuickAdapter {

    /**
     * Told about taps on a page; returns true when the tap was not at an edge (the reader then
     * handles it as an item click).
     */
    public interface OnTapListener {
        boolean onTapEdge(int index);
    }

    public OnTapListener tapListener;

    public ImageAdapter() {
        super(R.layout.item_reader_image);
    }

    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        Content content = (Content) o;
        RelativeLayout layout = helper.getView(R.id.imageRelativeLayout);
        ImageItem item = ChapterFileUtil.getImageItem(content.getUrl());
        ChapterFileUtil.showImage(item, layout);
        layout.setOnClickListener(v -> onTap(v, helper.getAdapterPosition()));
    }

    public final void onTap(View view, int position) {
        if (position < 0) {
            return;
        }
        if (tapListener == null || tapListener.onTapEdge(position)) {
            OnItemClickListener listener = getOnItemClickListener();
            if (listener != null) {
                listener.onItemClick(this, view, position);
            }
        }
    }
}
