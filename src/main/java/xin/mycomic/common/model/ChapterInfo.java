package xin.mycomic.common.model;

import java.io.Serializable;

/**
 * One chapter of an entity: its position id, title, address and status.
 */
public class ChapterInfo implements Serializable {
    private int id;
    private String title;
    private String chapterUrl;
    private int status;

    /**
     * Leaves id and status 0 and both strings null until set.
     */
    public ChapterInfo() {
    }

    /**
     * status is not set here and stays 0.
     */
    public ChapterInfo(int id, String title, String chapterUrl) {
        this.id = id;
        this.title = title;
        this.chapterUrl = chapterUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Prints all four fields and quotes title and chapterUrl, so a null shows as null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "ChapterInfo{id=" + id + ", title='" + title + "', chapterUrl='" + chapterUrl
                + "', status=" + status + '}';
    }
}
