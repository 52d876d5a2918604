package xin.mycomic.common.util;

import java.util.List;
import java.util.Map;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.EntityInfo;

/**
 * Helpers for sources filling an EntityInfo.
 */
public class SourceHelper {
    /** The name of the only group when a source does not split its chapters. */
    public static final String DEFAULT_GROUP = "正文";

    /**
     * Sets the chapter list of info from a source's list, which must be in reading order (oldest
     * first). The chapters keep the ids the source gave them. Null chapters are dropped. The whole
     * list becomes the single group "正文" (the same list object).
     */
    public static void initChapterInfoList(EntityInfo info, List<ChapterInfo> infoList) {
        List<ChapterInfo> list = info.getChapterInfoList();
        list.clear();
        if (infoList != null) {
            for (ChapterInfo chapterInfo : infoList) {
                if (chapterInfo != null) {
                    list.add(chapterInfo);
                }
            }
        }
        int size = list.size();
        // Ids are not renumbered: EntityInfoBuilder.buildChapterInfoList is also given an info's
        // chapters in display order (the download copy in ClickDispatcher3), and renumbering those
        // shared objects changed the ids of the entity's own chapters.
        Map<String, List<ChapterInfo>> map = info.getChapterInfoMap();
        map.clear();
        if (size > 0) {
            map.put(DEFAULT_GROUP, list);
        }
    }
}
