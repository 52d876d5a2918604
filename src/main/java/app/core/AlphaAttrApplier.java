/*
 * Skin rule handler that sets a view's alpha to the float the theme resolves for the given
 * attribute id; the skin manager and attribute name go unused.
 */
package app.core;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.skin.handler.IQMUISkinRuleHandler;

import com.qmuiteam.qmui.util.QMUIResHelper;

import android.content.res.Resources;
import android.view.View;

public abstract class AlphaAttrApplier implements IQMUISkinRuleHandler {
    // The rule handler's real member is handle(QMUISkinManager, ...), not applyAlpha.
    @Override
    public final void handle(QMUISkinManager skinManager, View view, Resources.Theme theme, String attrName, int resId) {
        view.setAlpha(QMUIResHelper.getAttrFloatValue(theme, resId));
    }
}
