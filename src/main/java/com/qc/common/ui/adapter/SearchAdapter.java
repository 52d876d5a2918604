/*
 * Binds search results, with each Entity row showing title, author, update time and chapter, an
 * optional source-count label and a cover image. The label appears only when showSourceCount is
 * set and the entity's info list has more than one entry. The cover always loads. The source's
 * image headers are attached only when SourceRegistry finds a source.
 */
package com.qc.common.ui.adapter;

import app.core.ChapterFileUtil;
import app.core.ChapterHelper;
import app.core.ConfigHolder2;
import app.core.ImageItem;
import app.core.SourceRegistry;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wuyou.wyk88.zmrj.R;

import the.one.base.adapter.TheBaseQuickAdapter;
import the.one.base.adapter.TheBaseViewHolder;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.Source;

public class SearchAdapter extends TheBaseQuickAdapter {
    /**
     * Chosen at construction; when false, the source label is always hidden.
     */
    public boolean showSourceCount;

    public SearchAdapter(boolean showSourceCount) {
        super(R.layout.item_search);
        this.showSourceCount = showSourceCount;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        TheBaseViewHolder holder = (TheBaseViewHolder) helper;
        Entity item = (Entity) o;

        holder.setText(the.one.base.R.id.tvTitle, item.getInfo().getTitle());

        if (showSourceCount) {
            ConfigHolder2 config = ChapterHelper.configHolder;

            // The count is the size of the info list. A count of 0 or 1 hides the label, while 3
            // shows "数据源数量：3".
            int sourceCount = item.getInfoList().size();
            holder.setText(R.id.tvSource, "数据源数量：" + sourceCount);
            if (sourceCount > 1) {
                showView(holder.getView(R.id.tvSource));
            } else {
                goneView(holder.getView(R.id.tvSource));
            }
        } else {
            goneView(holder.getView(R.id.tvSource));
        }

        // A null author shows "作者未知". The update time and chapter below are set even when null and
        // are never hidden.
        holder.setText(R.id.tvAuthor, item.getInfo().getAuthor() != null ? item.getInfo().getAuthor() : "作者未知");

        // 显示最近更新时间
        holder.setText(R.id.tvUpdateTime, item.getInfo().getUpdateTime());

        // 显示最近更新章节
        holder.setText(R.id.tvUpdateChapter, item.getInfo().getUpdateChapter());

        RelativeLayout imageLayout = (RelativeLayout) holder.getView(R.id.imageRelativeLayout);
        ImageItem imageItem = ChapterFileUtil.createImageItem(item.getInfo().getImgUrl());
        Source source = SourceRegistry.getSourceOfEntity(item, item.getSourceId());
        if (source != null) {
            imageItem.headers = source.getImageHeaders();
        }
        // The image loads whether or not headers were attached.
        ChapterFileUtil.loadImage(imageItem, imageLayout);
    }
}
