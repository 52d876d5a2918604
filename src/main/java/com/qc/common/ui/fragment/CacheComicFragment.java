/*
 * Reader for a comic saved on the device: initCacheData fills the reader state from the EntityInfo
 * stored in Data under MAP_CACHE_ENTITY_INFO and from its stored contents, then marks the reader
 * offline. openChapter reads a chapter's stored JSON and passes it to loadContent instead of
 * requesting it, and the read-mode row is hidden as well.
 */
package com.qc.common.ui.fragment;

import app.core.EntityHelper;

import android.view.View;
import android.widget.LinearLayout;

import com.qc.common.en.data.Data;
import com.wuyou.wyk88.zmrj.R;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.EntityInfo;

public class CacheComicFragment extends ComicReaderFragment {

    @Override
    public final void hideReaderViews(View view) {
        super.hideReaderViews(view);
        goneView(
                (LinearLayout) view.findViewById(R.id.llReadMode)
        );
    }

    @Override
    public final void initCacheData() {
        pendingLoad = null;
        entityInfo = (EntityInfo) Data.getExtra("MAP_CACHE_ENTITY_INFO");
        chapterInfos = entityInfo.getChapterInfoList();
        contents = EntityHelper.loadCurrentContents(entityInfo);
        offline = true;
        entityInfo.setOrder(1);
    }

    @Override
    public final void openChapter(int curChapterId) {
        // curChapterId is used as a position in chapterInfos, not as a chapter id.
        ChapterInfo chapterInfo = chapterInfos.get(curChapterId);
        String html = EntityHelper.loadContentJson(entityInfo, chapterInfo.getId());
        loadContent(null, html, "content", null);
    }
}
