package app.core;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.skin.handler.IQMUISkinRuleHandler;
import com.qmuiteam.qmui.util.QMUIResHelper;

public abstract class ThemeAwareViewBinder implements IQMUISkinRuleHandler {

    // qmui 2.0.1: the rule handler's handle() also takes the skin manager; the attribute is read as a colour
    @Override
    public final void handle(QMUISkinManager skinManager, View tView, Resources.Theme t, String str, int res) {
        bindStyle(tView, str, QMUIResHelper.getAttrColor(t, res));
    }

    public abstract void bindStyle(@NonNull View tView, @NonNull String str, int res);
}
