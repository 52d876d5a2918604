/*
 * Shows ranking rows for Entity items: title, author, update info, a 1-based rank number and a
 * cover image. Rows whose entity, info or image URL is missing get view type -1, and
 * onCreateDefViewHolder inflates those from a simpler layout. Every other row uses the layout
 * passed to the constructor. convert fills the views that exist and loads the cover only when the
 * row has the image container and the entity's source is registered.
 */
package com.qc.common.ui.adapter;

import app.core.ApiClient;
import app.core.ChapterFileUtil;
import app.core.ImageItem;
import app.core.SkinHelper2;
import app.core.SourceRegistry;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import the.one.base.R;
import the.one.base.adapter.TheBaseQuickAdapter;
import the.one.base.adapter.TheBaseViewHolder;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;

public class RankAdapter extends TheBaseQuickAdapter {

    @Override
    public final int getDefItemViewType(int position) {
        Entity entity = (Entity) getData().get(position);
        EntityInfo entityInfo = entity != null ? entity.getInfo() : null;
        
        // 如果数据无效，返回特殊类型
        if (entityInfo == null || entityInfo.getImgUrl() == null) {
            // -1 marks rows for the simple layout, and a null entity also ends up here.
            return -1;
        }
        return super.getDefItemViewType(position);
    }

    /**
     * Type -1 is inflated through createBaseViewHolder with the simple layout; every other type
     * goes to the base class, which uses the constructor's layout.
     */
    @Override
    public final BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // 当 viewType 为 -1 时，创建简化版本的 ViewHolder
        return viewType == -1 ?
                (TheBaseViewHolder) super.createBaseViewHolder(parent, com.wuyou.wyk88.zmrj.R.layout.item_rank_right_simple)
               :(TheBaseViewHolder) super.onCreateDefViewHolder(parent, viewType);
    }

    public RankAdapter() {
        super(com.wuyou.wyk88.zmrj.R.layout.item_rank_right);
    }

    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        TheBaseViewHolder holder = (TheBaseViewHolder) helper;
        Entity entity = (Entity) o;
        EntityInfo entityInfo = entity != null ? entity.getInfo() : null;
        if (entityInfo == null) {
            // Rows without info are left unbound, so their views keep whatever they last showed.
            return;
        }

        holder.setText(R.id.tvTitle, entityInfo.getTitle());

        holder.setText(com.wuyou.wyk88.zmrj.R.id.tvAuthor, entityInfo.getAuthor() != null ? entityInfo.getAuthor() : "作者未知");
        
        // 显示最近更新时间
        holder.setText(com.wuyou.wyk88.zmrj.R.id.tvUpdateTime, entityInfo.getUpdateTime());
        // A null update time or chapter hides that view instead of showing blank text.
        holder.setGone(com.wuyou.wyk88.zmrj.R.id.tvUpdateTime, entityInfo.getUpdateTime() == null);

        // 显示最近更新章节
        holder.setText(com.wuyou.wyk88.zmrj.R.id.tvUpdateChapter, entityInfo.getUpdateChapter());
        holder.setGone(com.wuyou.wyk88.zmrj.R.id.tvUpdateChapter, entityInfo.getUpdateChapter() == null);

        // getItemPosition looks the entity up in the data list, so the entity at index 0 shows
        // "1".
        holder.setText(com.wuyou.wyk88.zmrj.R.id.tvIndex, String.valueOf(getItemPosition(entity) + 1));

        SkinHelper2.setViewsPrimaryTint(holder.getView(com.wuyou.wyk88.zmrj.R.id.roundLayout));
        SkinHelper2.setViewsBackgroundColor(ApiClient.INDEX_BG_COLOR, holder.getView(com.wuyou.wyk88.zmrj.R.id.llIndex));

        // findView returns null rather than failing when the layout lacks this view, and the cover
        // is then skipped.
        RelativeLayout imageLayout = (RelativeLayout) holder.findView(com.wuyou.wyk88.zmrj.R.id.imageRelativeLayout);
        
        if (imageLayout != null) {// 显示封面图片
            ImageItem imageItem = ChapterFileUtil.createImageItem(entityInfo.getImgUrl());
            Source source = SourceRegistry.getSourceById(entityInfo.getSourceId());
            // Without a registered source, the cover is not loaded at all.
            if (source != null) {
                imageItem.headers = source.getImageHeaders();
                ChapterFileUtil.loadImage(imageItem, imageLayout);
            }
        }
    }
    
}
