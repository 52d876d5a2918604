package app.core;

import java.util.HashSet;
import java.util.List;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.EntityInfo;

/**
 * Downloaded entities on disk. An entity is stored in its folder (EntityHelper.entityDirPath),
 * which also serves as its key; its chapterList.json lists the chapters picked for download.
 */
public final class DownloadHelper {
    /**
     * Chapter folders whose download is still running.
     */
    public static final HashSet<String> runningTasks = EntityHelper.inProgressPaths;

    private DownloadHelper() {
    }

    public static String toKey(EntityInfo info) {
        return EntityHelper.entityDirPath(info);
    }

    public static String getEntityPath(EntityInfo info) {
        return EntityHelper.entityDirPath(info);
    }

    /**
     * The stored entity for key, or null when nothing is stored there.
     */
    public static EntityInfo load(String key) {
        return key == null ? null : EntityHelper.loadEntity(key);
    }

    public static EntityInfo readEntityInfo(String path) {
        return EntityHelper.loadEntity(path);
    }

    public static void save(EntityInfo info) {
        EntityHelper.saveEntity(info);
    }

    /**
     * Starts downloading chapters of info off the main thread.
     */
    public static void startDownload(EntityInfo info, List<ChapterInfo> chapters) {
        new Thread(() -> EntityHelper.downloadChapters(info, chapters)).start();
    }
}
