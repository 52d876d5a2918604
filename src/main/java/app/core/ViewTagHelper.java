/*
 * Finds the first direct child of a view group whose tag under key -5000 is an empty String, and
 * shows or hides that child in an activity's content view. hasEmptyTag applies the same tag test
 * to a single view.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class ViewTagHelper {
    /**
     * Scans direct children only, in index order, and returns the first match or null; null
     * children are skipped.
     */
    public static View findEmptyTagChild(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != null) {
                Object tag = child.getTag(-5000);
                if (tag != null && tag instanceof String) {
                    String tagStr = (String) tag;
                    if (tagStr.equals("")) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    public static void setEmptyTagChildVisible(Activity activity, boolean visible) {
        View decorView = WindowUtils.getDecorView(activity);
        ViewGroup contentView = null;
        // Any exception from the lookup, such as a null decor view or a content view that is not a
        // ViewGroup, ends the call with no effect.
        try {
            contentView = decorView.findViewById(android.R.id.content);
        } catch (Exception e) {
            contentView = null;
        }
        if (contentView == null) return;
        View target = findEmptyTagChild(contentView);
        if (target != null) {
            // INVISIBLE keeps the child's layout space, unlike GONE.
            target.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static boolean hasEmptyTag(View view) {
        Object tag = view.getTag(-5000);
        return tag != null && tag instanceof String && ((String) tag).equals("");
    }
}
