package app.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class ThemeDrawableHandler implements SkinAttrHandler {

    @Override
    public final void onThemeResolved(@NonNull View view, @NonNull Resources.Theme theme, @NonNull String str, int i) {
        // The drawable comes from attribute i resolved under the theme passed in, not necessarily
        // the view's own theme.
        onDrawableResolved(view, str, ResHelper.getAttrDrawable(view.getContext(), theme, i));
    }

    public abstract void onDrawableResolved(@NonNull View view, @NonNull String str, Drawable drawable);
}
