/*
 * Long-click handler for a chapter fragment that loads the entity's image into the cover layout.
 * It builds an image item from the info's image URL, marks the item as preview and original, binds
 * it to the entity, adds the source's image headers when the source is found, and loads the item.
 */
package app.core;

import android.view.View;

import com.qc.common.ui.fragment.ChapterFragment;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.Source;

public final class ImageLongClickListener implements View.OnLongClickListener {
    public final ChapterFragment fragment;

    public ImageLongClickListener(ChapterFragment chapterFragment) {
        this.fragment = chapterFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChapterFragment chapterFragment = this.fragment;
        Entity entity = chapterFragment.entity;
        // A missing entity or info, or a null or empty URL, means nothing is loaded.
        if (entity == null || entity.getInfo() == null) {
            return false;
        }
        String imgUrl = chapterFragment.entity.getInfo().getImgUrl();
        if (imgUrl == null || imgUrl.isEmpty()) {
            return false;
        }
        ImageItem item = ChapterFileUtil.createItem(imgUrl);
        item.preview = true;
        item.original = true;
        ChapterFileUtil.bindEntity(chapterFragment.entity, item);
        Source source = SourceRegistry.findSource(chapterFragment.entity.getSourceId());
        if (source != null) {
            item.headers = source.getImageHeaders();
        }
        ChapterFileUtil.loadImage(item, chapterFragment.coverLayout);
        // Returning false reports the long click as not consumed, so other handlers can still
        // react to it.
        return false;
    }
}
