/*
 * Carries figures gathered elsewhere into the fragment's list items. The constructor captures a
 * size string and seven row counts, and run writes them as detail text, pairing each kind's entity
 * rows with its info rows. run touches views, so it has to be posted to the main thread.
 */
package app.core;

import com.qc.common.ui.fragment.PersonDBFragment;

import java.util.Locale;

/**
 * Shows the database statistics read off the main thread in PersonDBFragment's items.
 */
public final class DatabaseStatsRunnable implements Runnable {
    public final PersonDBFragment fragment;
    public final String databaseSize;
    public final int comicRows;
    public final int comicInfoRows;
    public final int novelRows;
    public final int novelInfoRows;
    public final int videoRows;
    public final int videoInfoRows;
    public final int cacheDataRows;

    public DatabaseStatsRunnable(PersonDBFragment fragment, String databaseSize, int comicRows, int comicInfoRows,
                                 int novelRows, int novelInfoRows, int videoRows, int videoInfoRows,
                                 int cacheDataRows) {
        this.fragment = fragment;
        this.databaseSize = databaseSize;
        this.comicRows = comicRows;
        this.comicInfoRows = comicInfoRows;
        this.novelRows = novelRows;
        this.novelInfoRows = novelInfoRows;
        this.videoRows = videoRows;
        this.videoInfoRows = videoInfoRows;
        this.cacheDataRows = cacheDataRows;
    }

    /**
     * Formats one entity/info pair, so rows(12, 30) gives "12 条（Info 30 条）".
     */
    private static String rows(int entities, int infos) {
        return String.format(Locale.CHINA, "%d 条（Info %d 条）", entities, infos);
    }

    @Override
    public final void run() {
        // The items exist once the group list was built; before that there is nothing to fill.
        if (fragment.dbSizeItem == null) {
            return;
        }
        // The size string is shown exactly as the caller formatted it.
        fragment.dbSizeItem.setDetailText(databaseSize);
        fragment.comicRecordItem.setDetailText(rows(comicRows, comicInfoRows));
        fragment.novelRecordItem.setDetailText(rows(novelRows, novelInfoRows));
        fragment.videoRecordItem.setDetailText(rows(videoRows, videoInfoRows));
        // The cache table has no info counterpart, so it shows a single count.
        fragment.cacheRecordItem.setDetailText(String.format(Locale.CHINA, "%d 条", cacheDataRows));
    }
}
