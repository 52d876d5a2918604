package app.core;

/**
 * Set as EntityHelper.downloadListener by the download screen, which is refreshed as chapters
 * download.
 */
public interface DownloadObserver {
    void refresh();
}
