package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.qc.common.en.data.Data;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.Content;
import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;

/**
 * The in-memory shelf (every stored Entity, loaded from the database on first use, one shared
 * list per content type), the entity and chapter operations the screens share, and the tag
 * indicators and tag dialog. Code changing the shared lists holds the ChapterHelper.class lock.
 */
public final class ChapterHelper {
    /** Tag numbers and their names, as in the tag dialog. */
    public static final int TAG_FAVORITE = 1;
    public static final int TAG_FOLLOWING = 2;
    public static final int TAG_COMPLETED = 3;
    public static final String[] TAG_NAMES = {"特别喜欢", "正在追更", "已完结"};

    public static ConfigHolder2 configHolder;

    /** Entities of type 1 comic, 2 novel, 3 video (index 0 unused). */
    private static final List<List<Entity>> TYPE_LISTS = new ArrayList<>();
    private static boolean loaded;

    static {
        for (int i = 0; i <= 3; i++) {
            TYPE_LISTS.add(new ArrayList<>());
        }
    }

    private ChapterHelper() {
    }

    // ---------- the shelf ----------

    /**
     * Loads every entity from the database again, replacing the lists' contents.
     */
    public static synchronized void refresh() {
        List<Entity> entities = DatabaseMaintenance.loadEntities();
        for (List<Entity> list : TYPE_LISTS) {
            list.clear();
        }
        for (Entity entity : entities) {
            listOfType(SourceRegistry.typeOfClass(entity.getClass())).add(entity);
        }
        loaded = true;
    }

    private static synchronized void ensureLoaded() {
        if (!loaded) {
            try {
                refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static List<Entity> listOfType(int type) {
        return TYPE_LISTS.get(type >= 1 && type <= 3 ? type : 1);
    }

    /**
     * The shared list of the entities of this type (all statuses share it); removing from it
     * removes from the shelf.
     */
    public static synchronized List<Entity> getEntityList(int status, int type) {
        ensureLoaded();
        return listOfType(type);
    }

    /**
     * The shared list of the current content type.
     */
    public static synchronized List<Entity> getEntityList() {
        return getEntityList(0, Data.contentType);
    }

    /**
     * A new list of the entities of this type (0: every type) with this status (1 on the shelf, 0 history).
     */
    public static synchronized List<Entity> getEntities(int status, int type) {
        ArrayList<Entity> result = new ArrayList<>();
        for (Entity entity : type == 0 ? getEntities() : getEntityList(status, type)) {
            if (entity.getStatus() == status) {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * A new list of every entity of every type.
     */
    public static synchronized List<Entity> getEntities() {
        ensureLoaded();
        ArrayList<Entity> result = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            result.addAll(listOfType(type));
        }
        return result;
    }

    public static List<Entity> getAll() {
        return getEntities();
    }

    public static List<Entity> findAll() {
        return getEntities();
    }

    public static List<Entity> getItems() {
        return getEntities();
    }

    public static List<Entity> getAllEntities() {
        return getEntities();
    }

    /**
     * Puts the entity into the shelf in place of an equal one (same kind and title), or adds it.
     */
    public static synchronized void updateEntity(Entity entity) {
        if (entity == null) {
            return;
        }
        List<Entity> list = getEntityList(entity.getStatus(), SourceRegistry.typeOfClass(entity.getClass()));
        int index = list.indexOf(entity);
        if (index == -1) {
            list.add(0, entity);
        } else if (list.get(index) != entity) {
            list.set(index, entity);
        }
    }

    /**
     * Keeps the entity in the shelf and stores it with its current info.
     */
    public static void saveEntity(Entity entity) {
        if (entity == null) {
            return;
        }
        if (entity.getDate() == null) {
            entity.setDate(new Date());
        }
        updateEntity(entity);
        DatabaseMaintenance.saveEntityByMode(entity, 1);
    }

    /**
     * Sets the shelf status (1 on the shelf, 0 not) and the time of the change; the caller saves.
     */
    public static void updateStatus(Entity entity, int status) {
        if (entity == null) {
            return;
        }
        entity.setStatus(status);
        entity.setDate(new Date());
        updateEntity(entity);
    }

    // ---------- entity infos ----------

    /**
     * Adds the info to the entity's list unless an equal one is there.
     */
    public static void addInfo(Entity entity, EntityInfo info) {
        if (entity == null || info == null) {
            return;
        }
        if (!entity.getInfoList().contains(info)) {
            entity.getInfoList().add(info);
        }
        if (entity.getInfo() == null) {
            entity.setInfo(info);
            entity.setSourceId(info.getSourceId());
        }
    }

    /**
     * Links a stored info to its entity (loading the shelf): added unless the very object is
     * already in the list.
     */
    public static void linkInfo(Entity entity, EntityInfo info) {
        if (entity == null || info == null) {
            return;
        }
        for (EntityInfo e : entity.getInfoList()) {
            if (e == info) {
                return;
            }
        }
        entity.getInfoList().add(info);
    }

    /**
     * Copies what a source returned (from) into the kept info (to): non-null details, and the
     * chapter list and groups when from has chapters. The reading state of to (current chapter,
     * position, order, id) is kept.
     */
    public static void mergeInfo(EntityInfo to, EntityInfo from) {
        if (to == null || from == null || to == from) {
            return;
        }
        if (from.getTitle() != null) to.setTitle(from.getTitle());
        if (from.getAuthor() != null) to.setAuthor(from.getAuthor());
        if (from.getDetailUrl() != null) to.setDetailUrl(from.getDetailUrl());
        if (from.getImgUrl() != null) to.setImgUrl(from.getImgUrl());
        if (from.getIntro() != null) to.setIntro(from.getIntro());
        if (from.getUpdateTime() != null) to.setUpdateTime(from.getUpdateTime());
        if (from.getUpdateChapter() != null) to.setUpdateChapter(from.getUpdateChapter());
        if (from.getUpdateStatus() != null) to.setUpdateStatus(from.getUpdateStatus());
        if (from.getSourceId() != 0) to.setSourceId(from.getSourceId());
        to.setStatus(from.getStatus());
        if (from.getChapterInfoList() != null && !from.getChapterInfoList().isEmpty()) {
            List<ChapterInfo> chapters = new ArrayList<>(from.getChapterInfoList());
            to.getChapterInfoList().clear();
            to.getChapterInfoList().addAll(chapters);
            to.getChapterInfoMap().clear();
            for (java.util.Map.Entry<String, List<ChapterInfo>> entry : from.getChapterInfoMap().entrySet()) {
                // A group that is the whole list stays the same object as the info's list.
                List<ChapterInfo> group = entry.getValue() == from.getChapterInfoList()
                        ? to.getChapterInfoList() : new ArrayList<>(entry.getValue());
                to.getChapterInfoMap().put(entry.getKey(), group);
            }
            if (to.getChapterInfoMap().isEmpty()) {
                to.getChapterInfoMap().put("正文", to.getChapterInfoList());
            }
            // The chapter title is left as it is: it is set when a chapter is opened, and a title
            // filled in here made an unread entity show "继续观看" instead of "开始观看".
        }
    }

    /**
     * Makes the info chosen by key parts current: parts[0] is its source id, and a second part,
     * when given, must equal its detail address, title or author. Returns whether an info was
     * found.
     */
    public static boolean switchSource(Entity entity, String[] parts) {
        if (entity == null || parts == null || parts.length == 0) {
            return false;
        }
        int sourceId;
        try {
            sourceId = Integer.parseInt(parts[0].trim());
        } catch (Exception e) {
            return false;
        }
        String extra = parts.length > 1 ? parts[1] : null;
        for (EntityInfo info : entity.getInfoList()) {
            if (info.getSourceId() != sourceId) {
                continue;
            }
            if (extra != null && !extra.isEmpty() && !extra.equals(info.getDetailUrl())
                    && !extra.equals(info.getTitle()) && !extra.equals(info.getAuthor())) {
                continue;
            }
            entity.setInfo(info);
            entity.setSourceId(info.getSourceId());
            return true;
        }
        return false;
    }

    public static int getInfoCount(Entity entity) {
        return entity == null ? 0 : entity.getInfoList().size();
    }

    /**
     * The name of the entity's current source, or "未知数据源".
     */
    public static String getSourceName(Entity entity) {
        if (entity != null) {
            Source source = SourceRegistry.getSourceOfEntity(entity, entity.getSourceId());
            if (source == null) {
                source = SourceRegistry.findSource(entity.getSourceId());
            }
            if (source != null) {
                return source.getSourceName();
            }
        }
        return "未知数据源";
    }

    /**
     * Tagged completed, or the source says it is finished ("完结").
     */
    public static boolean isCompleted(Entity entity) {
        if (entity == null) {
            return false;
        }
        if (entity.hasTag(TAG_COMPLETED)) {
            return true;
        }
        EntityInfo info = entity.getInfo();
        return info != null && info.getUpdateStatus() != null && info.getUpdateStatus().contains("完结");
    }

    /**
     * The entity's details as lines for an information dialog.
     */
    public static String describe(Entity entity) {
        if (entity == null) {
            return "";
        }
        EntityInfo info = entity.getInfo();
        StringBuilder sb = new StringBuilder();
        sb.append("标题：").append(orEmpty(entity.getTitle()));
        sb.append("\n作者：").append(orEmpty(info != null ? info.getAuthor() : entity.getAuthor()));
        sb.append("\n数据源：").append(getSourceName(entity)).append("（共").append(getInfoCount(entity)).append("个）");
        if (info != null) {
            sb.append("\n更新状态：").append(orEmpty(info.getUpdateStatus()));
            sb.append("\n更新时间：").append(orEmpty(info.getUpdateTime()));
            sb.append("\n最新章节：").append(orEmpty(info.getUpdateChapter()));
            sb.append("\n当前章节：").append(orEmpty(info.getCurChapterTitle()));
        }
        if (entity.getDate() != null) {
            sb.append("\n最近操作：").append(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(entity.getDate()));
        }
        if (info != null && info.getIntro() != null) {
            sb.append("\n简介：").append(info.getIntro());
        }
        return sb.toString();
    }

    public static String formatInfo(Entity entity) {
        return describe(entity);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    // ---------- sorting ----------

    /**
     * direction 1 ascending, -1 descending; a missing date sorts last either way.
     */
    public static int compareDate(Date d1, Date d2, int direction) {
        if (d1 == null || d2 == null) {
            return d1 == d2 ? 0 : (d1 == null ? 1 : -1);
        }
        return direction * d1.compareTo(d2);
    }

    /**
     * direction 1 ascending, -1 descending (Chinese collation); a missing title sorts last.
     */
    public static int compareTitle(String t1, String t2, int direction) {
        if (t1 == null || t2 == null) {
            return t1 == t2 ? 0 : (t1 == null ? 1 : -1);
        }
        return direction * Collator.getInstance(Locale.CHINA).compare(t1, t2);
    }

    // ---------- chapters ----------

    private static ChapterInfo findChapter(EntityInfo info, int chapterId) {
        if (info == null) {
            return null;
        }
        for (ChapterInfo chapter : info.getChapterInfoList()) {
            if (chapter.getId() == chapterId) {
                return chapter;
            }
        }
        return null;
    }

    public static boolean containsChapter(EntityInfo info, int chapterId) {
        return findChapter(info, chapterId) != null;
    }

    public static boolean hasChapter(EntityInfo info, int chapterId) {
        return containsChapter(info, chapterId);
    }

    /**
     * The position of the chapter in the info's list, or -1.
     */
    public static int indexOfChapter(EntityInfo info, int chapterId) {
        if (info == null) {
            return -1;
        }
        List<ChapterInfo> list = info.getChapterInfoList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == chapterId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The position the chapter has when ids run one by one from the first to the last chapter of
     * the list (either way); callers check the chapter there and search when it does not match.
     * -1 for an empty list.
     */
    public static int findChapterIndex(EntityInfo info, int chapterId) {
        if (info == null || info.getChapterInfoList().isEmpty()) {
            return -1;
        }
        List<ChapterInfo> list = info.getChapterInfoList();
        int first = list.get(0).getId();
        int last = list.get(list.size() - 1).getId();
        return first <= last ? chapterId - first : first - chapterId;
    }

    /**
     * Makes the chapter current: its id and title.
     */
    public static void setCurrentChapter(EntityInfo info, int chapterId) {
        if (info == null) {
            return;
        }
        info.setCurChapterId(chapterId);
        ChapterInfo chapter = findChapter(info, chapterId);
        if (chapter != null) {
            info.setCurChapterTitle(chapter.getTitle());
        }
    }

    public static void setCurChapter(EntityInfo info, int chapterId) {
        setCurrentChapter(info, chapterId);
    }

    /**
     * The lowest chapter id of the group (the first in reading order) whatever the display order.
     */
    public static int getFirstChapterId(List<ChapterInfo> list, int order) {
        if (list == null || list.isEmpty()) {
            return -1;
        }
        return Math.min(list.get(0).getId(), list.get(list.size() - 1).getId());
    }

    /**
     * The highest chapter id of the group whatever the display order.
     */
    public static int getLastChapterId(List<ChapterInfo> list, int order) {
        if (list == null || list.isEmpty()) {
            return -1;
        }
        return Math.max(list.get(0).getId(), list.get(list.size() - 1).getId());
    }

    /**
     * The page position of a content, such as "3/20".
     */
    public static String getContentTitle(Content content) {
        if (content == null) {
            return "";
        }
        return (content.getCur() + 1) + "/" + content.getTotal();
    }

    public static String getTitle(Content content) {
        return getContentTitle(content);
    }

    // ---------- tags ----------

    /**
     * The tag indicators of an entity: the container and one view per tag.
     */
    public static final class TagViews {
        public final View view;
        public final View favorite;
        public final View following;
        public final View completed;

        public TagViews(LinearLayout view, LinearLayout favorite, LinearLayout following, LinearLayout completed) {
            this.view = view;
            this.favorite = favorite;
            this.following = following;
            this.completed = completed;
        }
    }

    /**
     * Shows the indicator of each tag the entity has; the container hides when it has none.
     */
    public static void bindTags(TagViews views, Entity entity) {
        if (views == null || entity == null) {
            return;
        }
        boolean favorite = entity.hasTag(TAG_FAVORITE);
        boolean following = entity.hasTag(TAG_FOLLOWING);
        boolean completed = entity.hasTag(TAG_COMPLETED);
        setVisible(views.favorite, favorite);
        setVisible(views.following, following);
        setVisible(views.completed, completed);
        setVisible(views.view, favorite || following || completed);
    }

    public static void updateTagViews(TagViews views, Entity entity) {
        bindTags(views, entity);
    }

    /**
     * Binds the indicators and lets a click on them open the tag dialog; afterChange runs after a
     * tag is changed.
     */
    public static void bindTagViews(TagViews views, Entity entity, Runnable afterChange) {
        bindTags(views, entity);
        setTagAction(views, entity, afterChange);
    }

    public static void setTagAction(TagViews views, Entity entity, Runnable afterChange) {
        if (views == null || views.view == null) {
            return;
        }
        views.view.setOnClickListener(new ShelfItemClickListener(views, entity, afterChange, 1));
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The tag dialog: each choice toggles its tag (marked ✓ when set), saves the entity and runs
     * afterChange.
     */
    public static void show(Context context, Entity entity, Runnable afterChange) {
        if (context == null || entity == null) {
            return;
        }
        String[] items = new String[TAG_NAMES.length];
        for (int i = 0; i < TAG_NAMES.length; i++) {
            items[i] = (entity.hasTag(i + 1) ? "✓ " : "") + TAG_NAMES[i];
        }
        new AlertDialog.Builder(context)
                .setTitle("设置标签")
                .setItems(items, new TagToggleListener(entity, afterChange))
                .show();
    }

    public static void showEntityDialog(Context context, Entity entity, Runnable afterChange) {
        show(context, entity, afterChange);
    }
}
