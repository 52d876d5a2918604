/*
 * Orders TimedEntry objects by ascending time, returning only -1, 0 or 1 from the sign of the
 * difference.
 */
package app.core;

import java.util.Comparator;

/**
 * 按 time 字段升序比较 TimedEntry 的比较器
 */
public final class EntryTimeComparator implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      TimedEntry entryA = (TimedEntry) a;
      TimedEntry entryB = (TimedEntry) b;
      long timeDiff = entryA.time - entryB.time;
      return Long.compare(timeDiff, 0L);
   }
}
