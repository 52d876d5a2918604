package app.core;

import java.util.Comparator;
import java.util.Date;

import xin.mycomic.common.model.Entity;

/**
 * Orders shelf entities by the time they were last read (Entity.date). direction is 1 for
 * ascending and -1 for descending; entities that were never read go last either way.
 */
public final class LastReadComparator implements Comparator<Entity> {
    public final int direction;

    public LastReadComparator(int direction) {
        this.direction = direction;
    }

    @Override
    public final int compare(Entity a, Entity b) {
        Date da = a.getDate();
        Date db = b.getDate();
        if (da == null || db == null) {
            return da == db ? 0 : (da == null ? 1 : -1);
        }
        return direction * da.compareTo(db);
    }
}
