/*
 * Fills an EntityInfo, either a fresh instance of a given subclass or an existing object, through
 * chained setters that each return the builder. Most setters skip null arguments, and
 * buildSourceId skips zero, so a field already set is not cleared by a missing value. build only
 * releases the object once a title is present.
 */
package xin.mycomic.common.model.builder;

import java.util.List;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.util.SourceHelper;

public class EntityInfoBuilder {
    private EntityInfo info;

    /**
     * Creates the target reflectively, so the class needs an accessible no-argument constructor.
     * The checked reflection exceptions are rethrown unchecked, so a bad class fails here rather
     * than at build.
     */
    public EntityInfoBuilder(Class<? extends EntityInfo> clazz) {
        try {
            this.info = clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null when no title was ever set.
     */
    public EntityInfo build() {
        if (info.getTitle() != null) {
            return info;
        }
        return null;
    }

    public EntityInfoBuilder buildAuthor(String author) {
        if (author != null) {
            info.setAuthor(author);
        }
        return this;
    }

    /**
     * Chapters are loaded only into an empty list, so a second call, or a wrapped object that
     * already has chapters, keeps the existing list.
     */
    public EntityInfoBuilder buildChapterInfoList(List<ChapterInfo> infoList) {
        if (info.getChapterInfoList().isEmpty()) {
            SourceHelper.initChapterInfoList(info, infoList);
        }
        return this;
    }

    /**
     * Wraps the given object without copying it, so every setter changes that instance in place.
     */
    public EntityInfoBuilder(EntityInfo entityInfo) {
        this.info = entityInfo;
    }

    public EntityInfoBuilder buildDetailUrl(String detailUrl) {
        if (detailUrl != null) {
            info.setDetailUrl(detailUrl);
        }
        return this;
    }

    public EntityInfoBuilder buildImgUrl(String imgUrl) {
        if (imgUrl != null) {
            info.setImgUrl(imgUrl);
        }
        return this;
    }

    public EntityInfoBuilder buildIntro(String intro) {
        if (intro != null) {
            info.setIntro(intro);
        }
        return this;
    }

    /**
     * Zero counts as "no source", so the current sourceId stays.
     */
    public EntityInfoBuilder buildSourceId(int sourceId) {
        if (sourceId != 0) {
            info.setSourceId(sourceId);
        }
        return this;
    }

    /**
     * Unlike most setters, this always writes, because an int has no null to skip.
     */
    public EntityInfoBuilder buildStatus(int status) {
        info.setStatus(status);
        return this;
    }

    public EntityInfoBuilder buildTitle(String title) {
        if (title != null) {
            info.setTitle(title);
        }
        return this;
    }

    public EntityInfoBuilder buildUpdateChapter(String chapter) {
        if (chapter != null) {
            info.setUpdateChapter(chapter);
        }
        return this;
    }

    public EntityInfoBuilder buildUpdateTime(String date) {
        if (date != null) {
            info.setUpdateTime(date);
        }
        return this;
    }

    public EntityInfoBuilder buildUpdateStatus(String s) {
        if (s != null) {
            info.setUpdateStatus(s);
        }
        return this;
    }
}
