package app.core;

import java.util.Comparator;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;

/**
 * Orders shelf entities by reading progress, the share of chapters read (current chapter over
 * chapter count). direction is 1 for ascending and -1 for descending.
 */
public final class ProgressComparator implements Comparator<Entity> {
    public final int direction;

    public ProgressComparator(int direction) {
        this.direction = direction;
    }

    public static float progressOf(Entity entity) {
        EntityInfo info = entity.getInfo();
        // Without info or chapters nothing has been read.
        if (info == null || info.getChapterNum() <= 0 || info.getCurChapterTitle() == null) {
            return 0f;
        }
        float progress = (info.getCurChapterId() + 1f) / info.getChapterNum();
        return Math.min(progress, 1f);
    }

    @Override
    public final int compare(Entity a, Entity b) {
        return direction * Float.compare(progressOf(a), progressOf(b));
    }
}
