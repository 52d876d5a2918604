/*
 * Per-content-type lookup table: each constant holds one value for comics, one for novels and one
 * for videos. value() picks one of them by type code, and by default uses the shared
 * Data.contentType.
 */
package com.qc.common.en;

import com.qc.common.en.data.Data;

import xin.mycomic.common.model.comic.Comic;
import xin.mycomic.common.model.comic.ComicInfo;
import xin.mycomic.common.model.novel.Novel;
import xin.mycomic.common.model.novel.NovelInfo;
import xin.mycomic.common.model.video.Video;
import xin.mycomic.common.model.video.VideoInfo;

public enum ValueEnum {
    SOURCE_MAP_METHOD("xin.mycomic.lib.en.CSourceEnum", "xin.mycomic.lib.en.NSourceEnum", "xin.mycomic.lib.en.VSourceEnum"),
    CLASS_ENTITY(Comic.class, Novel.class, Video.class),
    CLASS_ENTITY_INFO(ComicInfo.class, NovelInfo.class, VideoInfo.class),
    CONTENT_NAME("漫画", "小说", "影视");

    public <T> T value() {
        return value(Data.contentType);
    }

    /**
     * Type 1 gives the comic value, 2 the novel value and 3 the video value; anything else gives
     * null. The cast is unchecked, so a mismatched target type fails with ClassCastException where
     * the caller assigns the result. For example, CLASS_ENTITY.value(2) yields Novel.class.
     */
    public <T> T value(int type) {
        if (type == 1) {
            return (T) COMIC_VALUE;
        } else if (type == 2) {
            return (T) NOVEL_VALUE;
        }else if (type == 3) {
            return (T) VIDEO_VALUE;
        }
        return null;
    }

    private final Object COMIC_VALUE;
    private final Object NOVEL_VALUE;
    private final Object VIDEO_VALUE;

    ValueEnum(Object comicValue, Object novelValue,  Object videoValue) {
        this.COMIC_VALUE = comicValue;
        this.NOVEL_VALUE = novelValue;
        this.VIDEO_VALUE = videoValue;
    }
}
