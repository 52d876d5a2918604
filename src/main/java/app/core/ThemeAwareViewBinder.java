package app.core;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class ThemeAwareViewBinder implements ThemeAttributeApplier {

    @Override
    public final void apply(View tView, Resources.Theme t, String str, int res) {
        bindStyle(tView, str, ThemeResolver.resolveAttr(t, res));
    }

    public abstract void bindStyle(@NonNull View tView, @NonNull String str, int res);
}
