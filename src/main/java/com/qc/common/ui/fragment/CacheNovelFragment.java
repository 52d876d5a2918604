/*
 * Cached novel reader: initCacheData sets Data.contentType to 2, fills the reader from the
 * EntityInfo in Data under MAP_CACHE_ENTITY_INFO and its stored contents, and marks it offline.
 * openChapter passes a chapter's stored JSON to loadContent instead of requesting it, and the
 * read-mode row is hidden.
 */
package com.qc.common.ui.fragment;

import app.core.EntityHelper;

import android.view.View;
import android.widget.LinearLayout;

import com.qc.common.en.data.Data;
import com.wuyou.wyk88.zmrj.R;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.EntityInfo;

public class CacheNovelFragment extends NovelReaderFragment {
    @Override
    public final void initCacheData() {
        Data.contentType = 2;
        pendingLoad = null;
        entityInfo = (EntityInfo) Data.getExtra("MAP_CACHE_ENTITY_INFO");
        chapterInfos = entityInfo.getChapterInfoList();
        contents = EntityHelper.loadCurrentContents(entityInfo);
        offline = true;
        entityInfo.setOrder(1);
    }

    @Override
    public final void hideReaderViews(View view) {
        super.hideReaderViews(view);
        goneView(
                (LinearLayout) view.findViewById(R.id.llReadMode)
        );
    }

    @Override
    public final void openChapter(int curChapterId) {
        // curChapterId is used as a position in chapterInfos, not as a chapter id.
        ChapterInfo chapterInfo = chapterInfos.get(curChapterId);
        String html = EntityHelper.loadContentJson(entityInfo, chapterInfo.getId());
        loadContent(null, html, "content", null);
    }
}
