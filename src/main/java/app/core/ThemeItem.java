package app.core;

/**
 * One registered skin: its style, display name and whether it is dark.
 */
public class ThemeItem {

    public final int styleResId;
    public final String name;
    public boolean darkMode;
    public boolean dark;
    public boolean vipOnly;
    /** A user-made (DIY) skin; none of the registered skins is one. */
    public boolean isDiy;
    /** Dark skins use the dark status bar (light icons). */
    public boolean darkStatusBar;

    public ThemeItem(int styleResId, String name) {
        this(styleResId, name, false);
    }

    public ThemeItem(int styleResId, String name, boolean dark) {
        this.styleResId = styleResId;
        this.name = name;
        this.darkMode = dark;
        this.dark = dark;
        this.darkStatusBar = dark;
    }
}
