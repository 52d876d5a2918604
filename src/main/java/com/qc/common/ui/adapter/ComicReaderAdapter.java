package com.qc.common.ui.adapter;

import app.core.ChapterFileUtil;
import app.core.ImageItem;
import app.core.SourceRegistry;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wuyou.wyk88.zmrj.R;

import the.one.base.adapter.TheBaseQuickAdapter;

import xin.mycomic.common.model.Content;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;

/**
 * Comic reader pages, one image per row, loaded through ChapterFileUtil with the image headers
 * of the entity's source.
 */
public class ComicReaderAdapter extends TheBaseQuickAdapter {
    public final EntityInfo entityInfo;

    /**
     * Image chosen by a long click to be loaded again; its row shows it once more on rebinding.
     */
    public ImageItem imageItem;

    public ComicReaderAdapter(EntityInfo entityInfo) {
        super(R.layout.item_reader_comic);
        this.entityInfo = entityInfo;
    }

    public final void setImageItem(ImageItem imageItem) {
        this.imageItem = imageItem;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        Content content = (Content) o;
        RelativeLayout layout = helper.getView(R.id.imageRelativeLayout);
        ImageItem item = ChapterFileUtil.getImageItem(content.getUrl());
        // The source's image headers (its Referer) go with the page request, as the class says.
        Source source = entityInfo == null ? null : SourceRegistry.findSource(entityInfo.getSourceId());
        if (source != null) {
            item.headers = source.getImageHeaders();
        }
        ChapterFileUtil.showImage(item, layout);
    }
}
