/*
 * Builds pieces of a MediaStore files query for the picture selector: a fixed column projection,
 * the external files URI, selection arguments, and a duration clause bounded by the config's video
 * limits. It also places media into folders, matched by a given name or, in fallback mode, by the
 * name of the file's parent directory. The constructor sets the application context and config and
 * stores SdkVersionUtils.isQ() in enabled.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

@Deprecated
public final class LocalMediaQuery {
    public Context appContext;
    public static final String[] projection = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.BUCKET_ID
    };
    /**
     * The files table of the external volume lets one query cover several media types.
     */
    public static final Uri externalUri = MediaStore.Files.getContentUri("external");
    public boolean enabled;
    public PictureSelectionConfig config;
    /**
     * The values 1 and 3 as strings; buildTypeArgs builds a one-element array the same way.
     */
    public static final String[] mediaTypeArgs = new String[]{String.valueOf(1), String.valueOf(3)};

    public LocalMediaQuery(Context appContext, PictureSelectionConfig config) {
        this.appContext = appContext.getApplicationContext();
        this.enabled = SdkVersionUtils.isQ();
        this.config = config;
    }

    /**
     * Lower bound is max(k, config.videoMinSecond) and is exclusive only when it is 0. Example: bound 0 and videoMaxSecond 0
     * give "0 < duration and duration <= 9223372036854775807"; bound 1000 gives "1000 <= duration
     * ...".
     */
    public final String buildDurationSelection(long k) {
        // A maximum of 0 means there is no upper duration limit.
        long cv = this.config.videoMaxSecond;
        if (this.config.videoMaxSecond == 0) {
            cv = Long.MAX_VALUE;
        }
        // A fixed locale keeps the %d digits ASCII whatever the device locale, so the clause stays
        // valid SQL.
        return String.format(
                Locale.CHINA,
                "%d <%s duration and duration <= %d",
                Long.valueOf(Math.max((long)k, (long)this.config.videoMinSecond)),
                Math.max((long)k, (long)this.config.videoMinSecond) == 0L ? "" : "=",
                Long.valueOf((long)cv));
    }

    /**
     * Returns the first folder whose name matches, or appends a new one to the caller's list. Empty
     * names never match.
     */
    public final LocalMediaFolder findOrCreateFolder(String path, String fallbackName, List<LocalMediaFolder> foldersInt) {
        LocalMediaFolder localMediaFolder;
        // Normal mode matches on fallbackName. Fallback mode ignores fallbackName and matches on
        // the name of the path's parent directory.
        if (!this.config.isFallbackVersion) {
            for (LocalMediaFolder localMediaFolder2 : foldersInt) {
                String str = localMediaFolder2.getName();
                // Folders with a null or empty name are skipped and can never be returned.
                if (!TextUtils.isEmpty((CharSequence)str)) {
                    if (!str.equals(fallbackName)) continue;
                    return localMediaFolder2;
                }
            }
            // With no match, the new folder gets fallbackName and this path as its first image
            // path, and is appended to the caller's list.
            localMediaFolder = new LocalMediaFolder();
            localMediaFolder.setName(fallbackName);
            localMediaFolder.setFirstImagePath(path);
            foldersInt.add(localMediaFolder);
        } else {
            // getParentFile is null for a bare name such as a.jpg; then nothing can match and
            // every such call appends a new folder with an empty name.
            File parent = new File(path).getParentFile();
            for (LocalMediaFolder localMediaFolder3 : foldersInt) {
                String str = localMediaFolder3.getName();
                if (TextUtils.isEmpty((CharSequence)str)) continue;
                if (parent == null || !str.equals(parent.getName())) continue;
                return localMediaFolder3;
            }
            localMediaFolder = new LocalMediaFolder();
            localMediaFolder.setName(parent != null ? parent.getName() : "");
            localMediaFolder.setFirstImagePath(path);
            foldersInt.add(localMediaFolder);
            return localMediaFolder;
        }
        return localMediaFolder;
    }

    /**
     * Wraps one int as the only selection argument; 3 gives {"3"}.
     */
    public static String[] buildTypeArgs(int n2) {
        return new String[]{String.valueOf(n2)};
    }
}
