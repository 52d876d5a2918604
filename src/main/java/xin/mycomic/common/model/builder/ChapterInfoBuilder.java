/*
 * Builds a ChapterInfo through chained setters that each return the builder, and build only hands
 * the object back once a title has been set.
 */
package xin.mycomic.common.model.builder;

import xin.mycomic.common.model.ChapterInfo;

public class ChapterInfoBuilder {
    private ChapterInfo info;

    public ChapterInfoBuilder() {
        info = new ChapterInfo();
    }

    /**
     * A builder that never got a title yields null here, so callers must check the result before
     * use.
     */
    public ChapterInfo build() {
        if (info.getTitle() != null) {
            return info;
        }
        return null;
    }

    public ChapterInfoBuilder buildStatus(int status) {
        info.setStatus(status);
        return this;
    }

    public ChapterInfoBuilder buildTitle(String title) {
        info.setTitle(title);
        return this;
    }

    public ChapterInfoBuilder buildUrl(String url) {
        info.setChapterUrl(url);
        return this;
    }
}
