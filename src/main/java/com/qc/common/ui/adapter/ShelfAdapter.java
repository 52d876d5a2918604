/*
 * Binds shelf rows for Entity items: title, last-read chapter, latest chapter, an update badge, an
 * optional content-type label, tag indicators, a quick-favorite button and a cover image. The tag
 * views are grouped into a ChapterHelper.TagViews and bound by ChapterHelper. Click handlers for
 * the favorite button and the tags are attached only while listener is non-null. The cover image
 * is always force-refreshed, bound to the entity, and given the source's headers when a source is
 * found.
 */
package com.qc.common.ui.adapter;

import app.core.ChapterFileUtil;
import app.core.ChapterHelper;
import app.core.DispatchRunnable3;
import app.core.ImageItem;
import app.core.LogBuilder;
import app.core.ShelfItemClickListener;
import app.core.SourceRegistry;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.wuyou.wyk88.zmrj.R;

import java.util.List;

import the.one.base.adapter.TheBaseQuickAdapter;
import the.one.base.adapter.TheBaseViewHolder;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.Source;
import xin.mycomic.common.model.comic.Comic;
import xin.mycomic.common.model.novel.Novel;
import xin.mycomic.common.model.video.Video;

public class ShelfAdapter extends TheBaseQuickAdapter {

    /**
     * Set at construction; when false, this method leaves the content-type label's visibility as
     * it is.
     */
    public boolean showContentType;
    /**
     * The interface declares no methods, so only whether listener is null matters: null leaves the
     * favorite button and tags without new click handlers.
     */
    public ActionListener listener;

    public interface ActionListener {

    }

    public ShelfAdapter(boolean showContentType) {
        super(R.layout.item_shelf);
        this.showContentType = showContentType;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        TheBaseViewHolder holder = (TheBaseViewHolder) helper;
        
        Entity entity = (Entity) o;
        
        holder.setText(the.one.base.R.id.tvTitle, entity.getTitle());

        // 更新阅读章节
        if (entity.getInfo().getCurChapterTitle() == null) {
            // With no current chapter title the row reads as unread; otherwise the title is
            // appended after the prefix.
            holder.setText(R.id.tvCurChapter, "观看至：未阅读");
        } else {
            holder.setText(R.id.tvCurChapter, LogBuilder.start("观看至：").append(entity.getInfo().getCurChapterTitle()).toString());
        }

        // 更新最新章节
        if (entity.getInfo().getUpdateChapter() == null) {
            // The latest-chapter line follows the same pattern, showing unknown when the update
            // chapter is null.
            holder.setText(R.id.tvChapter, "更新至：未知");
        } else {
            holder.setText(R.id.tvChapter, LogBuilder.start("更新至：").append(entity.getInfo().getUpdateChapter()).toString());
        }

        // 显示内容类型标签
        if (showContentType) {
            QMUIRoundLinearLayout contentTypeLayout = (QMUIRoundLinearLayout) holder.getView(R.id.llContentType);
            contentTypeLayout.setVisibility(View.VISIBLE);
            TextView tvContentType = holder.getView(R.id.tvContentType);

            // 根据内容类型设置标签文本
            String typeText;
            // The checks run in this order, and an entity that is none of the three model types is
            // labelled unknown.
            if (entity instanceof Comic) {
                typeText = "[漫画]";
            } else if (entity instanceof Novel) {
                typeText = "[小说]";
            } else if (entity instanceof Video) {
                typeText = "[影视]";
            } else {
                typeText = "[未知]";
            }

            tvContentType.setText(typeText);
        }

        // The update badge is visible only when isUpdate() returns true.
        holder.setGone(R.id.llTextUpdate, !entity.isUpdate());

        // 设置快速收藏按钮
        QMUIRoundLinearLayout btnQuickFavorite = (QMUIRoundLinearLayout) holder.getView(R.id.btnQuickFavorite);

        // 设置TAG状态指示器
        QMUIRoundLinearLayout llTagIndicators = (QMUIRoundLinearLayout) holder.getView(R.id.llTagIndicators);
        QMUIRoundLinearLayout tagFavorite = (QMUIRoundLinearLayout) holder.getView(R.id.llTagFavorite);
        QMUIRoundLinearLayout tagFollowing = (QMUIRoundLinearLayout) holder.getView(R.id.llTagFollowing);
        QMUIRoundLinearLayout tagCompleted = (QMUIRoundLinearLayout) holder.getView(R.id.llTagCompleted);

        // The four tag views are bundled once so that bindTags and setTagAction work on the same
        // set.
        ChapterHelper.TagViews tagViews = new ChapterHelper.TagViews(llTagIndicators, tagFavorite, tagFollowing, tagCompleted);

        // 如果实体带有标签 1，不显示快速收藏按钮
        List<Integer> tagList = entity.getTagList();
        // A null tag list counts as not favorited, and contains compares the boxed 1 by equality.
        boolean isFavorite = tagList != null && tagList.contains(Integer.valueOf(1));
        if (isFavorite) {
            btnQuickFavorite.setVisibility(View.GONE);
        } else {
            btnQuickFavorite.setVisibility(View.VISIBLE);
        }

        // This runs whether or not a listener is set, so the indicators always reflect the
        // entity's tags.
        ChapterHelper.bindTags(tagViews, entity);

        // 设置快速收藏按钮的点击监听器
        if (listener != null) {
            // Both handler objects receive this adapter and the current entity, so a click acts on
            // the row's own entity.
            btnQuickFavorite.setOnClickListener(new ShelfItemClickListener(this, entity, btnQuickFavorite, 0));

            // 设置TAG状态点击监听
            ChapterHelper.setTagAction(tagViews, entity, new DispatchRunnable3(this, entity, 7));
        }

        RelativeLayout imageLayout = (RelativeLayout) holder.getView(R.id.imageRelativeLayout);

        // 加载封面图片
        ImageItem imageItem = ChapterFileUtil.createImageItem(entity.getInfo().getImgUrl());
        // forceRefresh is set on every bind, and bindEntityImage ties the item to the entity
        // before headers are added and the image loads.
        imageItem.forceRefresh = true;
        ChapterFileUtil.bindEntityImage(entity, imageItem);
        Source source = SourceRegistry.getSourceOfEntity(entity, entity.getSourceId());
        if (source != null) {
            imageItem.headers = source.getImageHeaders();
        }
        // The cover loads even when no source is found, and then it has no headers.
        ChapterFileUtil.loadImage(imageItem, imageLayout);
    }
    
}
