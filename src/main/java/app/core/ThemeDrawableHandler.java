/*
 * Resolves a skin rule's theme attribute to a Drawable for subclasses. handle looks up attribute i
 * in the given theme with QMUIResHelper.getAttrDrawable. It then passes the view, the rule name
 * and that drawable to onDrawableResolved.
 */
package app.core;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.skin.handler.IQMUISkinRuleHandler;

import com.qmuiteam.qmui.util.QMUIResHelper;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class ThemeDrawableHandler implements IQMUISkinRuleHandler {

    // A rule handler (IQMUISkinRuleHandler.handle), as QMUISkinRuleDrawableHandler; it was declared a skin handler view.
    @Override
    public final void handle(@NonNull QMUISkinManager skinManager, @NonNull View view, @NonNull Resources.Theme theme, @NonNull String str, int i) {
        onDrawableResolved(view, str, QMUIResHelper.getAttrDrawable(view.getContext(), theme, i));
    }

    public abstract void onDrawableResolved(@NonNull View view, @NonNull String str, Drawable drawable);
}
