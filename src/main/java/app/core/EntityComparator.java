/*
 * Orders Entity objects so that updated ones come first, then by date, then by title.
 * ChapterHelper compares both date and title, using the stored sort mode.
 */
package app.core;

import java.util.Comparator;

import xin.mycomic.common.model.Entity;

public final class EntityComparator implements Comparator {
    public final int sortMode;

    public EntityComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int sortMode = this.sortMode;
        Entity entity = (Entity) obj;
        Entity entity2 = (Entity) obj2;
        boolean isUpdate = entity.isUpdate();
        boolean isUpdate2 = entity2.isUpdate();
        if (isUpdate != isUpdate2) {
            // Reached only when exactly one entity is updated: returning 1 when entity2 is the
            // updated one puts it ahead of entity.
            return isUpdate2 ? 1 : -1;
        }
        int dateCompare = ChapterHelper.compareDate(entity.getDate(), entity2.getDate(), sortMode);
        // Title breaks ties only when the date comparison returns 0.
        return dateCompare != 0 ? dateCompare : ChapterHelper.compareTitle(entity.getTitle(), entity2.getTitle(), sortMode);
    }
}
