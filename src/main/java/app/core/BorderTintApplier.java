package app.core;

import com.qmuiteam.qmui.layout.IQMUILayout;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.handler.QMUISkinRuleColorStateListHandler;

import android.content.res.ColorStateList;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUISlider;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Objects;

public final class BorderTintApplier extends QMUISkinRuleColorStateListHandler {
    /**
     * A null tint list leaves the view untouched.
     */
    // The handler's real member is handle(View, String, ColorStateList), as QMUISkinRuleBorderHandler.
    @Override
    public final void handle(View view, String name, ColorStateList tintList) {
        if (tintList == null) {
            return;
        }
        // Only the round button takes the whole state list. The other views get its default
        // colour, so their border does not follow state changes.
        if (view instanceof IQMUILayout) {
            ((IQMUILayout) view).setBorderColor(tintList.getDefaultColor());
        } else if (view instanceof QMUIRadiusImageView) {
            ((QMUIRadiusImageView) view).setBorderColor(tintList.getDefaultColor());
        } else if (view instanceof QMUIRoundButton) {
            ((QMUIRoundButton) view).setStrokeColors(tintList);
        } else if (view instanceof QMUISlider.DefaultThumbView) {
            ((QMUISlider.DefaultThumbView) view).setBorderColor(tintList.getDefaultColor());
        } else {
            // Any other view gets no border colour. The null check still throws if view is null.
            // The minified SkinRules.initTrigger read stood for qmui's warning that the rule is unsupported.
            QMUISkinHelper.warnRuleNotSupport(view, name);
            Objects.requireNonNull(view);
        }
    }
}
