package app.core;

import android.content.res.Resources;
import android.view.View;

public abstract class AlphaAttrApplier implements SkinRuleHandler {
    @Override
    public final void applyAlpha(View view, Resources.Theme theme, String attrName, int resId) {
        // Reads resId as a float theme attribute and applies it as the view's alpha.
        view.setAlpha(ResHelper.getAttrFloatValue(theme, resId));
    }
}
