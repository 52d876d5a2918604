/*
 * Colour schemes for the novel reader, each a label with a background and a text colour. FOLLOW
 * carries no fixed colours and resolves them on each call from SkinHelper2.isDarkSkin(), while the
 * other themes return their stored values. Themes are saved and restored by ordinal through
 * indexOf and of.
 */
package com.qc.common.self;

import app.core.SkinHelper2;

import android.graphics.Color;

/**
 * 小说阅读器内置配色方案
 *
 * FOLLOW 通过 resolveBg()/resolveText() 动态读取 SkinHelper2.isDarkSkin()，
 * 跟随应用夜间模式。
 */
public enum NovelTheme {

    /** 跟随系统：动态解析为白底黑字或深色，与 app 夜间模式同步 */
    FOLLOW ("跟随", 0,               0),
    WHITE  ("经典", Color.parseColor("#FFFFFF"), Color.parseColor("#111111")),
    PARCHMENT("羊皮纸", Color.parseColor("#F5E6C8"), Color.parseColor("#5D4037")),
    EYE    ("护眼", Color.parseColor("#C7EDCC"), Color.parseColor("#333333")),
    BEIGE  ("米黄", Color.parseColor("#FFF8DC"), Color.parseColor("#4A4A4A")),
    DARK   ("夜间", Color.parseColor("#1A1A1A"), Color.parseColor("#AAAAAA")),
    BLACK  ("纯黑", Color.BLACK,       Color.WHITE),
    ;

    public final String name;
    /** FOLLOW 时为 0，由 resolveBg() 动态计算 */
    public final int    bg;
    /** FOLLOW 时为 0，由 resolveText() 动态计算 */
    public final int    text;

    NovelTheme(String name, int bg, int text) {
        this.name = name;
        this.bg   = bg;
        this.text = text;
    }

    /**
     * Returns the ordinal, so reordering or inserting constants changes which theme a saved index
     * restores.
     */
    public static int indexOf(NovelTheme t) { return t.ordinal(); }

    /**
     * Out-of-range indexes fall back to WHITE: of(0) is FOLLOW, of(6) is BLACK, and of(7) or
     * of(-1) is WHITE.
     */
    public static NovelTheme of(int idx) {
        NovelTheme[] v = values();
        return idx >= 0 && idx < v.length ? v[idx] : WHITE;
    }

    /**
     * 实际背景色——FOLLOW 时跟随 app 夜间模式。
     * 每次调用都实时读取 SkinHelper2，确保与 app 状态同步。
     */
    public int resolveBg() {
        if (this == FOLLOW) {
            // In dark mode FOLLOW uses the same colours as DARK; otherwise it uses those of WHITE.
            return SkinHelper2.isDarkSkin()
                    ? Color.parseColor("#1A1A1A")
                    : Color.WHITE;
        }
        return bg;
    }

    /**
     * 实际文字色——FOLLOW 时跟随 app 夜间模式。
     */
    public int resolveText() {
        if (this == FOLLOW) {
            return SkinHelper2.isDarkSkin()
                    ? Color.parseColor("#AAAAAA")
                    : Color.parseColor("#111111");
        }
        return text;
    }

    /**
     * 色块预览颜色——FOLLOW 时同样跟随主题。
     */
    public int swatchColor() {
        // Gives the same result as resolveBg(), since the swatch shows a theme's background.
        if (this == FOLLOW) {
            return SkinHelper2.isDarkSkin()
                    ? Color.parseColor("#1A1A1A")
                    : Color.WHITE;
        }
        return bg;
    }
}
