package xin.mycomic.common.model;

import java.io.Serializable;

/**
 * One page of a chapter: an image or video address (url) or a piece of text (content), with its
 * place cur among total pages.
 */
public class Content implements Serializable {
    private int chapterId;
    private int cur;
    private int total;
    private String url;
    private String content;

    public Content() {
    }

    /**
     * Starts a page with only its chapter id; cur and total stay 0, and url and content stay null
     * until set.
     */
    public Content(int chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * Sets the place and address but leaves content null, so a page made here carries no text.
     */
    public Content(int chapterId, int cur, int total, String url) {
        this.chapterId = chapterId;
        this.cur = cur;
        this.total = total;
        this.url = url;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getCur() {
        return cur;
    }

    public void setCur(int cur) {
        this.cur = cur;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * content is not printed, so two pages that differ only in their text print alike.
     */
    @Override
    public String toString() {
        return "Content{chapterId=" + chapterId + ", cur=" + cur + ", total=" + total
                + ", url='" + url + "'}";
    }
}
