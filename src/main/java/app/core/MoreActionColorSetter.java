package app.core;

import com.qmuiteam.qmui.skin.handler.QMUISkinRuleColorStateListHandler;

import android.content.res.ColorStateList;
import android.view.View;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import java.util.Objects;

/**
 * MoreActionColor 设置器
 * 1. 判断是否为 QMUIQQFaceView
 * 2. 是如何来设置的
 */
public final class MoreActionColorSetter extends QMUISkinRuleColorStateListHandler {
    // Handles a ColorStateList like QMUISkinRuleMoreBgColorHandler; it extended the int-color handler.
    @Override
    public final void handle(View view, String name, ColorStateList colorStateList) {
        // Only QMUIQQFaceView takes the color, other views stay unchanged, and a null view throws
        // NullPointerException.
        if (view instanceof QMUIQQFaceView) {
            ((QMUIQQFaceView) view).setMoreActionBgColor(colorStateList);
        } else {
            Objects.requireNonNull(view);
        }
    }
}
