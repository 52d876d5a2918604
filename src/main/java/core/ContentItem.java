package core;

import the.one.base.Interface.ImageSnap;

import xin.mycomic.common.model.Content;

/**
 * One content page shown in the image viewer of the reader detail screen.
 */
public final class ContentItem implements ImageSnap {
    public final Content content;

    public ContentItem(Content content) {
        this.content = content;
    }

    /** The page's image address, shown by the image viewer. */
    @Override
    public String getImageUrl() {
        return content == null ? null : content.getUrl();
    }
}
