package xin.mycomic.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.litepal.crud.LitePalSupport;

/**
 * What one source knows about an entity: its detail address, cover, update state, the reader's
 * current chapter and the chapter list. Stored in the comicinfo, novelinfo and videoinfo tables
 * (simple fields only); the chapter list is kept in chapterList.json and in the cache.
 */
public class EntityInfo extends LitePalSupport implements Serializable {
    /** order value: chapters listed from the newest (highest id) to the oldest. */
    public static final int DESC = 0;
    /** order value: chapters listed from the oldest (lowest id) to the newest. */
    public static final int ASC = 1;
    protected int id;
    protected int sourceId;
    protected String title;
    protected String author;
    protected String detailUrl;
    protected String imgUrl;
    protected String localImgUrl;
    protected String updateTime;
    protected String updateChapter;
    protected String updateStatus;
    protected String curChapterTitle;
    protected String intro;
    protected int curChapterId;
    protected int chapterNum;
    protected int order = ASC;
    protected int status;
    protected List<ChapterInfo> chapterInfoList = new ArrayList<>();
    /** Chapter groups by name in source order; a single group is named "正文". */
    protected Map<String, List<ChapterInfo>> chapterInfoMap = new LinkedHashMap<>();

    public EntityInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalImgUrl() {
        return localImgUrl;
    }

    public void setLocalImgUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateChapter() {
        return updateChapter;
    }

    public void setUpdateChapter(String updateChapter) {
        this.updateChapter = updateChapter;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getCurChapterTitle() {
        return curChapterTitle;
    }

    public void setCurChapterTitle(String curChapterTitle) {
        this.curChapterTitle = curChapterTitle;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getCurChapterId() {
        return curChapterId;
    }

    public void setCurChapterId(int curChapterId) {
        this.curChapterId = curChapterId;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ChapterInfo> getChapterInfoList() {
        return chapterInfoList;
    }

    public void setChapterInfoList(List<ChapterInfo> chapterInfoList) {
        this.chapterInfoList = chapterInfoList != null ? chapterInfoList : new ArrayList<>();
    }

    public Map<String, List<ChapterInfo>> getChapterInfoMap() {
        return chapterInfoMap;
    }

    /**
     * Takes a LinkedHashMap so that JSON parsing keeps the groups in their saved order.
     */
    public void setChapterInfoMap(LinkedHashMap<String, List<ChapterInfo>> chapterInfoMap) {
        this.chapterInfoMap = chapterInfoMap != null ? chapterInfoMap : new LinkedHashMap<>();
    }

    /**
     * The same kind (class) from the same source with the same title and author.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntityInfo that = (EntityInfo) o;
        return sourceId == that.sourceId && Objects.equals(title, that.title)
                && Objects.equals(author, that.author);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass().getName(), sourceId, title, author);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", sourceId=" + sourceId + ", title='" + title
                + "', author='" + author + "', detailUrl='" + detailUrl + "', curChapterId=" + curChapterId
                + ", chapterNum=" + chapterNum + ", order=" + order + '}';
    }
}
