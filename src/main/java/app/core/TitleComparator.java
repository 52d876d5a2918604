package app.core;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import xin.mycomic.common.model.Entity;

/**
 * Orders shelf entities by title in Chinese (pinyin) collation order. The collation keys are kept
 * in the given cache, so each title is worked out once per sort. direction is 1 for ascending and
 * -1 for descending; untitled entities go last.
 */
public final class TitleComparator implements Comparator<Entity> {
    public final HashMap cache;
    public final int direction;
    public final Collator collator = Collator.getInstance(Locale.CHINA);

    public TitleComparator(HashMap cache, int direction) {
        this.cache = cache;
        this.direction = direction;
    }

    public final CollationKey keyOf(String title) {
        CollationKey key = (CollationKey) cache.get(title);
        if (key == null) {
            key = collator.getCollationKey(title);
            cache.put(title, key);
        }
        return key;
    }

    @Override
    public final int compare(Entity a, Entity b) {
        String ta = a.getTitle();
        String tb = b.getTitle();
        if (ta == null || tb == null) {
            return ta == tb ? 0 : (ta == null ? 1 : -1);
        }
        return direction * keyOf(ta).compareTo(keyOf(tb));
    }
}
