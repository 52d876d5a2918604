package xin.mycomic.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.litepal.crud.LitePalSupport;

/**
 * A shelf entry (Comic, Novel or Video): the title it is known by, the source it is read from,
 * its shelf status and tags, and every EntityInfo found for the same title. Only the simple
 * fields are stored (tables comic, novel, video); info and infoList are linked again by title
 * when the shelf loads.
 */
public class Entity extends LitePalSupport implements Serializable {
    protected int id;
    protected int sourceId;
    protected String title;
    protected String author;
    protected int status;
    protected EntityInfo info;
    protected List<EntityInfo> infoList = new ArrayList<>();
    protected int priority;
    protected boolean isUpdate;
    protected Date date;
    protected String lastChapter;
    protected int orientation;
    /** Tag numbers joined by commas, such as "1,3". */
    protected String tags;

    public Entity() {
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public EntityInfo getInfo() {
        return info;
    }

    public void setInfo(EntityInfo info) {
        this.info = info;
    }

    public List<EntityInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<EntityInfo> infoList) {
        this.infoList = infoList != null ? infoList : new ArrayList<>();
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * A new list parsed from tags each time; change tags through addTag and removeTag.
     */
    public List<Integer> getTagList() {
        List<Integer> list = new ArrayList<>();
        if (tags == null || tags.isEmpty()) {
            return list;
        }
        for (String s : tags.split(",")) {
            try {
                Integer tag = Integer.valueOf(s.trim());
                if (!list.contains(tag)) {
                    list.add(tag);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }

    public boolean hasTag(int tag) {
        return getTagList().contains(tag);
    }

    public void addTag(int tag) {
        List<Integer> list = getTagList();
        if (!list.contains(tag)) {
            list.add(tag);
            setTagList(list);
        }
    }

    public void removeTag(int tag) {
        List<Integer> list = getTagList();
        if (list.remove(Integer.valueOf(tag))) {
            setTagList(list);
        }
    }

    private void setTagList(List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        for (Integer tag : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(tag);
        }
        tags = sb.toString();
    }

    /**
     * The same kind (class) with the same title: one shelf entry per title and kind.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(title, ((Entity) o).title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass().getName(), title);
    }
}
