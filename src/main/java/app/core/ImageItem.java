package app.core;

import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;

/**
 * One image to show through ChapterFileUtil: its address and request headers, the options of the
 * load, and the state of the last load.
 */
public final class ImageItem {
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_FAILED = 3;

    /** A remote address or a local file path; null shows no image. */
    public String url;
    /** Headers sent with a remote load (such as the source's Referer); null sends none. */
    public Map<String, String> headers;
    /** Shows a low-resolution thumbnail first while the full image loads. */
    public boolean preview;
    /** Loads the image at its original size instead of the view's size. */
    public boolean original;
    /** False shows the empty placeholder whatever url holds. */
    public boolean hasImage = true;
    /** Set when the user asked to show this image again: the memory cache is skipped. */
    public boolean selected;
    /** Loads again instead of taking the image from the memory cache (the disk cache still serves). */
    public boolean forceRefresh;
    /** A saved copy of the image (an entity's local cover); used instead of url when present. */
    public String localPath;
    /** The title of the entity the image belongs to, if any. */
    public String title;
    /** One of the STATE_ values. */
    public volatile int state = STATE_NONE;

    public ImageItem() {
    }

    public ImageItem(String url) {
        this.url = url;
    }

    /**
     * The progress views of the layout an image is loading into.
     */
    public static final class ViewHolder {
        public ProgressBar progressBar;
        public TextView percentText;

        public ViewHolder(ProgressBar progressBar, TextView percentText) {
            this.progressBar = progressBar;
            this.percentText = percentText;
        }
    }
}
