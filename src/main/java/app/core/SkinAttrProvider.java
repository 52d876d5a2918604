/*
 * Supplies QMUI with a map of default skin attributes. Callers register attribute names with
 * resource ids through putSkinAttr, and getDefaultSkinAttrs returns that same live map. Later puts
 * are therefore visible to QMUI, and registering a name again replaces its earlier id.
 */
package app.core;

import com.qmuiteam.qmui.skin.defaultAttr.IQMUISkinDefaultAttrProvider;

import androidx.collection.SimpleArrayMap;

public final class SkinAttrProvider implements IQMUISkinDefaultAttrProvider {
    public SimpleArrayMap<String, Integer> skinAttrs;

    public SkinAttrProvider() {
        SimpleArrayMap<String, Integer> skinAttrs = new SimpleArrayMap<>();
        this.skinAttrs = skinAttrs;
    }

    public final void putSkinAttr(String attrName, int id) {
        this.skinAttrs.put(attrName, id);
    }

    @Override
    public final SimpleArrayMap<String, Integer> getDefaultSkinAttrs() {
        return this.skinAttrs;
    }
}
