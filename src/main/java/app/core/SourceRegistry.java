/*
 * Keeps a process-wide registry of content sources in static lists and maps, keyed as "type-id",
 * where type 1 is comic, 2 novel and 3 video. reloadSources fills sourceMap by invoking a per-type
 * method name through AppUtil.invokeDexMap, then sorts the non-VIP sources into an all-sources
 * list and per-type lists. applyClosedSources rebuilds the enabled lists from user settings, and
 * applyIndexConfig sets index names on enabled sources. reloadAll runs these three steps in that
 * order, and lookups reload lazily while the maps are still null.
 */
package app.core;

import com.qc.common.en.SettingEnum;
import com.qc.common.en.ValueEnum;
import com.qc.common.en.data.Data;
import com.qc.common.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import the.one.base.BaseApplication;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;
import xin.mycomic.common.model.comic.Comic;
import xin.mycomic.common.model.comic.ComicInfo;
import xin.mycomic.common.model.novel.Novel;
import xin.mycomic.common.model.novel.NovelInfo;
import xin.mycomic.common.model.video.Video;
import xin.mycomic.common.model.video.VideoInfo;
import xin.mycomic.common.util.StringUtil;

public final class SourceRegistry {

    /**
     * sources and the enabled* lists hold only enabled sources once applyClosedSources has run,
     * while allSources and the comic/novel/video lists keep every non-VIP source.
     * applyClosedSources edits the enabled lists in place, but reloadSources replaces every list
     * with a new one.
     */
    public static ArrayList sources;
    public static LinkedHashMap sourceMap;
    public static ArrayList allSources;
    public static ArrayList comicSources;
    public static ArrayList novelSources;
    public static ArrayList videoSources;
    public static ArrayList enabledComicSources;
    public static ArrayList enabledNovelSources;
    public static ArrayList enabledVideoSources;
    public static ArrayList sourceNames;
    public static LinkedHashMap sourceNameMap;
    /**
     * Incremented once per reloadAll; reloadSources alone leaves it unchanged.
     */
    public static int refreshCount;

    public static boolean isSourceMapValid() {
        String methodName = (String) ValueEnum.SOURCE_MAP_METHOD.value();
        // Reads the method name without a type argument, unlike loadSourcesOfType. Only the
        // conversion is guarded: the map counts as valid when toSourceMap accepts the result, and
        // an exception from the invoke itself propagates.
        Object result = AppUtil.invokeDexMap(BaseApplication.getInstance(), methodName);

        try {
            JsonValueConverters.toSourceMap(result);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static int typeOfClass(Class<?> clazz) {
        // Exact model and info classes map directly; other Entity subclasses are created through
        // their no-arg constructor so their kind can be tested.
        if (clazz == Comic.class || clazz == ComicInfo.class) return 1;
        if (clazz == Novel.class || clazz == NovelInfo.class) return 2;
        if (clazz == Video.class || clazz == VideoInfo.class) return 3;
        if (Entity.class.isAssignableFrom(clazz)) {
            try {
                java.lang.reflect.Constructor<?> ctor = clazz.getDeclaredConstructor();
                Entity instance = (Entity) ctor.newInstance();
                if (instance instanceof Comic) return 1;
                if (instance instanceof Novel) return 2;
                if (instance instanceof Video) return 3;
            } catch (Exception ignored) {
            }
        }
        // Non-entity classes, failed instantiation and unrecognised kinds all default to 1, the
        // comic type.
        return 1;
    }

    // getSourceType() + 1 cho ra 1 comic, 2 novel, 3 video.
    public static int resolveSourceType(Source source) {
        int rawType = source.getSourceType();
        int mapped = rawType + 1;
        // Raw values outside 0..2 fall back to the class name; for example, raw 5 on a class in a
        // .novel. package maps to 2, and a name matching nothing maps to 1.
        if (mapped > 0 && mapped <= 3) return mapped;
        // Fallback: phân tích theo tên class
        String name = source.getClass().getName();
        if (name.contains(".comic.")) return 1;
        if (name.contains(".novel.")) return 2;
        if (name.contains(".video.")) return 3;
        // Fallback theo keyword
        String lower = name.toLowerCase();
        if (lower.contains("comic")) return 1;
        if (lower.contains("novel")) return 2;
        if (lower.contains("video")) return 3;
        return 1; // default to comic
    }

    public static Entity createEntity(EntityInfo source) {
        try {
            // The entity class is chosen from the id range (typeOfId), not from the source's own
            // type, and any exception along the way makes the method return null.
            int i = typeOfId(source.getSourceId());
            Class<Entity> clazz = (Class<Entity>) ValueEnum.CLASS_ENTITY.value(i);
            Entity item = clazz.newInstance();
            item.setSourceId(source.getSourceId());
            item.setTitle(source.getTitle());
            item.setInfo(source);
            item.getInfoList().add(source);
            return item;
        } catch (Exception e) {
            return null;
        }
    }

    public static Source findSource(int sourceId) {
        // Tries the current content type first, then types 1 to 3 in order, so an id present under
        // several types resolves to the first match in that order.
        Source source = getSourceByKey(Data.contentType, sourceId);
        if (source == null) {
            for (int type = 1; type <= 3; type++) {
                Source candidate = getSourceByKey(type, sourceId);
                if (candidate != null) return candidate;
            }
        }
        return source;
    }

    public static Source getSourceByKey(int type, int sourceId) {
        // Loads lazily on first use; a map that exists but is empty is not reloaded.
        if (sourceMap == null) reloadSources();
        String key = type + "-" + sourceId;
        return (Source) sourceMap.get(key);
    }

    public static synchronized List<Source> getSourcesByType(int type) {
        // Reloads when any list is still null, holding the same class lock as reloadSources,
        // reloadAll and applyClosedSources (the lock is reentrant).
        if (enabledComicSources == null || enabledNovelSources == null || enabledVideoSources == null || sources == null) {
            reloadSources();
        }

        List<Source> result;
        switch (type) {
            case 1:
                result = enabledComicSources;
                break;
            case 2:
                result = enabledNovelSources;
                break;
            case 3:
                result = enabledVideoSources;
                break;
            default:
                // Giá trị khác: trả về toàn bộ nguồn đang bật (cross-type).
                result = sources;
                break;
        }
        if (result == null) return new ArrayList<>();
        return result;
    }

    public static synchronized void reloadSources() {
        // sourceMap is cleared rather than replaced, so the same map object survives reloads,
        // while every list and the name map are new objects.
        if (sourceMap == null) {
            sourceMap = new LinkedHashMap();
        } else {
            sourceMap.clear();
        }

        sourceNameMap = new LinkedHashMap();
        sources = new ArrayList();
        allSources = new ArrayList();
        comicSources = new ArrayList();
        novelSources = new ArrayList();
        videoSources = new ArrayList();
        enabledComicSources = new ArrayList();
        enabledNovelSources = new ArrayList();
        enabledVideoSources = new ArrayList();
        sourceNames = new ArrayList();

        // Each type loads on its own; loadSourcesOfType catches its own errors, so one failing
        // type leaves the others loaded.
        try {
            loadSourcesOfType(1);
            loadSourcesOfType(2);
            loadSourcesOfType(3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Iterator iterator = sourceMap.values().iterator();

        while(iterator.hasNext()) {
            // Iteration follows the LinkedHashMap's insertion order: all type-1 keys, then type 2,
            // then type 3.
            Source source = (Source)iterator.next();
            if (source.isVip()) {
                // VIP sources are left out of every list; only the privilege check is called for
                // them.
                AppUtils.isPrivilegedUser();
            } else {
                allSources.add(source);
                // The list is chosen by resolveSourceType, which can differ from the type prefix
                // of the key the source was stored under.
                int type = resolveSourceType(source);
                if (type == 1) {
                    comicSources.add(source);
                } else if (type == 2) {
                    novelSources.add(source);
                } else if (type == 3) {
                    videoSources.add(source);
                }

                // Until applyClosedSources runs, every non-VIP source counts as enabled.
                sourceNameMap.put(sourceKey(source), source.getSourceName());
                sources.add(source);
                sourceNames.add(source.getSourceName());
                if (type == 1) {
                    enabledComicSources.add(source);
                } else if (type == 2) {
                    enabledNovelSources.add(source);
                } else if (type == 3) {
                    enabledVideoSources.add(source);
                }
            }
        }

    }

    public static void loadSourcesOfType(int type) {
        try {
            String methodName = (String) ValueEnum.SOURCE_MAP_METHOD.value(type);
            Object result = AppUtil.invokeDexMap(BaseApplication.getInstance(), methodName);
            if (result != null) {
                // Each entry key gets the type as a prefix, so the same id under another type does
                // not collide, while a repeated key within one type replaces the earlier entry.
                Map typed = JsonValueConverters.toSourceMap(result);
                Iterator entryIterator = typed.entrySet().iterator();

                while(entryIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)entryIterator.next();
                    String key = type + "-" + entry.getKey();
                    sourceMap.put(key, (Source) entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int getSourceCount() {
        // Counts the enabled sources of the current content type; a type outside 1..3 counts all
        // enabled sources.
        return getSourcesByType(Data.contentType).size();
    }

    public static synchronized void applyClosedSources() {
        HashSet<String> closedSet = new HashSet<>();

        // 1) Legacy: SOURCE_CLOSE
        String legacy = ConfigStore.getString("SOURCE_CLOSE", ",");
        if (legacy != null && !legacy.isEmpty()) {
            String[] ids = StringUtil.split(legacy, ",");
            for (String id : ids) {
                if (id != null && !id.isEmpty()) closedSet.add(id.trim());
            }
        }

        // 2) Per-type settings (keys are comma-separated IDs)
        String comicClose = (String) SettingEnum.COMIC_SOURCE_CLOSE.value();
        // A lone "-" means nothing is closed for that type.
        if (comicClose != null && !comicClose.isEmpty() && !comicClose.equals("-")) {
            for (String id : comicClose.split(",")) {
                if (id != null && !id.isEmpty()) closedSet.add("1-" + id.trim());
            }
        }

        String novelClose = (String) SettingEnum.NOVEL_SOURCE_CLOSE.value();
        if (novelClose != null && !novelClose.isEmpty() && !novelClose.equals("-")) {
            for (String id : novelClose.split(",")) {
                if (id != null && !id.isEmpty()) closedSet.add("2-" + id.trim());
            }
        }

        String videoClose = (String) SettingEnum.VIDEO_SOURCE_CLOSE.value();
        if (videoClose != null && !videoClose.isEmpty() && !videoClose.equals("-")) {
            for (String id : videoClose.split(",")) {
                if (id != null && !id.isEmpty()) closedSet.add("3-" + id.trim());
            }
        }

        ArrayList<Source> newEnabled = new ArrayList<>();
        ArrayList<Source> newComic = new ArrayList<>();
        ArrayList<Source> newNovel = new ArrayList<>();
        ArrayList<Source> newVideo = new ArrayList<>();
        ArrayList<String> newNames = new ArrayList<>();
        Map<String, String> newNameMap = new LinkedHashMap<>();

        for (Source source : (ArrayList<Source>) allSources) {
            String key = sourceKey(source);
            // Keys come from sourceKey, which is built from getSourceType, so a closed key matches
            // only when its prefix equals getSourceType()+1.
            if (closedSet.contains(key)) continue;
            newEnabled.add(source);
            newNames.add(source.getSourceName());
            newNameMap.put(key, source.getSourceName());
            int type = resolveSourceType(source);
            if (type == 1) newComic.add(source);
            else if (type == 2) newNovel.add(source);
            else if (type == 3) newVideo.add(source);
        }

        // Cập nhật tại chỗ
        sources.clear();
        // Refilled in place, so lists already handed out by getSourcesByType show the new enabled
        // set without being fetched again.
        sources.addAll(newEnabled);

        enabledComicSources.clear();
        enabledComicSources.addAll(newComic);

        enabledNovelSources.clear();
        enabledNovelSources.addAll(newNovel);

        enabledVideoSources.clear();
        enabledVideoSources.addAll(newVideo);

        sourceNames.clear();
        sourceNames.addAll(newNames);

        sourceNameMap.clear();
        sourceNameMap.putAll(newNameMap);
    }

    public static void applyIndexConfig(String configNew, int type) {
        // Entries look like "type-id-name"; for example, "2-2003-Ranking" with type 2 maps id 2003
        // to Ranking. A name containing '-' keeps only its first part, a later entry for the same
        // id wins, and malformed entries are skipped silently.
        String[] indexArray = StringUtil.split(configNew, ",");
        HashMap<Integer, String> indexNameMap = new HashMap<>();
        for (String indexFull : indexArray) {
            try {
                String[] indexSplit = indexFull.split("-");
                if (indexSplit.length >= 3 && Integer.parseInt(indexSplit[0]) == type) {
                    indexNameMap.put(Integer.valueOf(indexSplit[1]), indexSplit[2]);
                }
            } catch (Exception e) {
            }
        }

        // Only sources of the passed type are updated.
        List<Source> sources = getSourcesByType(type);
        // Only enabled sources of this type are updated, so closed sources keep their previous
        // index.
        for (Source source : sources) {
            Iterator entryIterator = indexNameMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                if (source.getSourceId() == ((Integer) entry.getKey()).intValue()) {
                    source.setIndex((String) entry.getValue());
                }
            }
        }
    }

    public static synchronized void reloadAll() {
        // The order matters: closing works from the freshly built allSources, and index names go
        // only to sources still enabled after closing.
        reloadSources();
        applyClosedSources();

        String configNew = ConfigStore.getString("SOURCE_INDEX_CONFIG", ",");
        applyIndexConfig(configNew, 1); // Comic
        applyIndexConfig(configNew, 2); // Novel
        applyIndexConfig(configNew, 3); // Video

        refreshCount++;
    }

    /**
     * @param sourceId
     * @return 1漫画,2小说,3视频,其它未知
     */
    public static int typeOfId(int sourceId) {
        // The bounds are exclusive, so 1000, 2000, 3000 and 4000 themselves give -1; for example,
        // 2500 gives 2.
        if (sourceId > 1000 && sourceId < 2000) {
            return 1;
        } else if (sourceId > 2000 && sourceId < 3000) {
            return 2;
        } else if (sourceId > 3000 && sourceId < 4000) {
            return 3;
        } else {
            return -1;
        }
    }

    public static Class<EntityInfo> getEntityInfoClass() {
        return getEntityInfoClassOfType(Data.contentType);
    }

    public static Class<EntityInfo> getEntityInfoClassOfType(int type) {
        return (Class) ValueEnum.CLASS_ENTITY_INFO.value(type);
    }

    /**
     * The EntityInfo class of the source's type; the current content type's class when source is
     * null.
     */
    public static Class<EntityInfo> getEntityClass(Source source) {
        return getEntityInfoClassOfType(source != null ? resolveSourceType(source) : Data.contentType);
    }

    public static Source getSourceOfEntity(Entity entity, int sourceId) {
        // The type comes from the entity's class, not from the id range that getSourceById uses.
        int type = typeOfClass(entity.getClass());
        return getSourceByKey(type, sourceId);
    }

    public static Source getSourceById(int sourceId) {
        int type = typeOfId(sourceId);
        return getSourceByKey(type, sourceId);
    }

    /**
     * The source of an id, its type taken from the id range; the same as getSourceById.
     */
    public static Source getSource(int sourceId) {
        return getSourceById(sourceId);
    }

    public static List<Source> getSources() {
        return getSourcesByType(Data.contentType);
    }

    public static String sourceKey(Source source) {
        // This key format must match the "type-id" keys built in loadSourcesOfType and the
        // prefixes used in applyClosedSources.
        return (source.getSourceType() + 1) + "-" + source.getSourceId();
    }
}
