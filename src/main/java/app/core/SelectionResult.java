/*
 * Mutable holder that pairs a list of selected LocalMedia items with an original flag, both as
 * public fields.
 */
package app.core;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public final class SelectionResult {
    public boolean original;
    public List<LocalMedia> medias;

    public SelectionResult() {
    }

    public SelectionResult(boolean original, List<LocalMedia> medias) {
        this.original = original;
        this.medias = medias;
    }
}
