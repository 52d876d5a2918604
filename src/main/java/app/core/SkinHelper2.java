/*
 * Keeps the app's skin state in static fields and spreads a skin change to views and shared colour
 * fields. applySkin reads the skin setting and hands the index to skinManager, whose observers and
 * change listeners are notified only when the index changes. It then copies the theme's colours
 * into AppGlobals, ApiClient and ThemeColors, and places an optional custom background picture
 * into up to four location slots. Last, it drives every listener in viewSkinners. skinManager must
 * be assigned before applySkin runs, and isDarkSkin needs an entry in skinDataMap for the current
 * index.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import the.one.base.BaseApplication;

import xin.mycomic.common.util.StringUtil;

public final class SkinHelper2 {

    /**
     * This stays -1 until applySkin runs, and the colour helpers and the lookups below read it.
     */
    public static int skinIndex = -1;
    /**
     * Skin index to theme data. currentSkinData returns null for an index with no entry, and
     * isDarkSkin then throws.
     */
    public static final LinkedHashMap<Integer, ThemeItem> skinDataMap;
    public static final LinkedHashMap skinRegistry;
    /**
     * Insertion-ordered map from view to listener that holds views strongly. An entry is removed
     * when its view detaches from its window and restored when the view attaches again.
     */
    public static final LinkedHashMap viewSkinners;
    /**
     * applySkin dereferences this without a null check.
     */
    public static SkinHelper skinManager;

    /**
     * Only the first registration of a view counts, and later calls with another listener are
     * ignored. The view then gets a queued run of the listener and an attach watcher that keeps
     * the map in step with the window.
     */
    public static void registerViewSkin(View view, SkinHelper2.SkinListener listener) {
        Map skinners = viewSkinners;
        if (!skinners.containsKey(view)) {
            skinners.put(view, listener);
            view.post(new MultiActionRunnable(listener, 9));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Right after registration the entry is already present, so the first attach
                    // does not apply the skin a second time.
                    if (!viewSkinners.containsKey(v)) {
                        viewSkinners.put(v, listener);
                        applyViewSkin(v);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    viewSkinners.remove(v);
                }
            });
        }

    }

    /**
     * Runs the same setDiyEnabled then on-or-off sequence that applySkin runs for every listener.
     * A view that is not registered is ignored.
     */
    public static void applyViewSkin(View view) {
        SkinHelper2.SkinListener listener = (SkinHelper2.SkinListener) viewSkinners.get(view);
        if (listener != null) {
            boolean diyOpen = (Boolean) SettingEnum.IS_SKIN_DIY_OPEN.value();
            listener.setDiyEnabled(diyOpen);
            if (diyOpen) {
                listener.onSkinOn();
            } else {
                listener.onSkinOff();
            }
        }

    }

    public static void setViewsBackgroundColor(int color, View... views) {
        // Null entries in the varargs array are skipped.
        for (View view : views) {
            if (view != null) {
                int index = skinIndex;
                // skins 3 and 4 keep their own backgrounds
                if (index != 3 && index != 4) {
                    Drawable background = view.getBackground();
                    // A QMUIRoundButtonDrawable is recolored so its shape survives. Other backgrounds are
                    // replaced by a plain color.
                    if (background instanceof QMUIRoundButtonDrawable) {
                        ((QMUIRoundButtonDrawable) background).setColor(ColorStateList.valueOf(color));
                    } else {
                        // On Android, setBackgroundColor recolours a ColorDrawable that is already
                        // there. Clearing it first makes the view get its own new colour drawable.
                        view.setBackground(null);
                        view.setBackgroundColor(color);
                    }
                }
            }
        }

    }

    /** Colours the views like setViewsBackgroundColor. */
    public static void applyToViews(int color, View... views) {
        setViewsBackgroundColor(color, views);
    }

    /**
     * A null drawable falls back to the dialog background from the last applySkin, then to the
     * plain background colour. Unlike the colour helper, this one also applies under skins 3 and
     * 4.
     */
    public static void setViewsBackground(Drawable drawable, View... views) {
        for (View view : views) {
            if (view != null) {
                if (drawable != null) {
                    view.setBackground(drawable);
                } else {
                    Drawable dialogBackground = AppGlobals.dialogBackground;
                    if (dialogBackground != null) {
                        view.setBackground(dialogBackground);
                    } else {
                        view.setBackgroundColor(AppGlobals.backgroundColor);
                    }
                }
            }
        }

    }

    public static void setViewsTint(ColorStateList colors, View... views) {
        for (View view : views) {
            if (view != null) {
                Drawable background = view.getBackground();
                // Only QMUIRoundButtonDrawable strokes are tinted; other views stay unchanged.
                if (background instanceof QMUIRoundButtonDrawable) {
                    ((QMUIRoundButtonDrawable) background).setStrokeColors(colors);
                }
            }
        }

    }

    public static void setViewsPrimaryTint(View... views) {
        // The border colour comes from the most recent applySkin.
        ColorStateList colors = ColorStateList.valueOf(AppGlobals.borderColor);
        setViewsTint(colors, views);
    }

    public static void applyCurrentSkin() {
        applySkin(BaseApplication.getInstance());
    }

    /**
     * The index is stored even when no theme is found. The registered listeners run at the end in
     * every case.
     */
    public static void applySkin(Context context) {
        int index = (Integer) SettingEnum.SKIN_INDEX.value();

        // Skins 3 and 4 clear every registered view's background, and setViewsBackgroundColor
        // leaves them unpainted afterwards.
        if (index == 3 || index == 4) {
            for (View view : (Set<View>) viewSkinners.keySet()) {
                if (view != null) {
                    view.setBackground(null);
                }
            }
        }

        skinIndex = index;
        SkinHelper manager = skinManager;
        // Observers and change listeners hear only of a real change. An unchanged index still
        // refreshes the colours and view listeners below.
        if (manager.currentSkin != index) {
            manager.currentSkin = index;
            int position = manager.skinObservers.size();

            // Walking from the end lets remove(position) drop a cleared weak reference without
            // shifting unvisited entries. For example, a size of 3 visits 2, 1 and 0.
            while (--position >= 0) {
                Object target = ((WeakReference) manager.skinObservers.get(position)).get();
                if (target == null) {
                    manager.skinObservers.remove(position);
                } else {
                    manager.dispatchTo(target, index);
                }
            }

            position = manager.changeListeners.size();

            while (--position >= 0) {
                SkinHelper.ChangeListener listener =
                        (SkinHelper.ChangeListener) ((WeakReference) manager.changeListeners.get(position)).get();
                if (listener == null) {
                    manager.changeListeners.remove(position);
                } else {
                    listener.onChanged();
                }
            }
        }

        // A null theme skips every colour and background update, so the previous values remain.
        Resources.Theme theme = skinManager.getTheme(skinIndex);
        if (theme != null) {
            AppGlobals.primaryColor = QMUIResHelper.getAttrColor(theme, com.wuyou.wyk88.zmrj.R.attr.app_skin_primary_color);
            AppGlobals.topBarColor = QMUIResHelper.getAttrColor(theme, the.one.base.R.attr.diy_top_bar_bg);
            AppGlobals.textColor = QMUIResHelper.getAttrColor(theme, the.one.base.R.attr.app_skin_text_color_1);
            AppGlobals.backgroundColor = QMUIResHelper.getAttrColor(theme, com.wuyou.wyk88.zmrj.R.attr.app_skin_background_color_1);
            AppGlobals.borderColor = QMUIResHelper.getAttrColor(theme, com.wuyou.wyk88.zmrj.R.attr.my_border_color);
            AppGlobals.selectedTextColor = QMUIResHelper.getAttrColor(theme, com.wuyou.wyk88.zmrj.R.attr.my_text_color_select);
            AppGlobals.highlightColor = AppGlobals.primaryColor;
            AppGlobals.transparentColor = context.getColor(R.color.qmui_config_color_transparent);
            AppGlobals.dialogBackground = QMUIResHelper.getAttrDrawable(context, theme, com.wuyou.wyk88.zmrj.R.attr.my_dialog_bg);
            // The same colours as read through ApiClient and ThemeColors.
            ApiClient.primaryColor = ApiClient.THEME_COLOR = ApiClient.themeColor = ApiClient.tintColor = AppGlobals.primaryColor;
            ApiClient.SELECTED_TEXT_COLOR = AppGlobals.selectedTextColor;
            ApiClient.textColor = ApiClient.NORMAL_TEXT_COLOR = AppGlobals.textColor;
            ApiClient.borderColor = AppGlobals.borderColor;
            // Page bodies take the background, light skins' bars the top-bar colour, rank badges the
            // primary colour and the selected rank row QMUI's background colour of the skin.
            ApiClient.VIEW_ACTION = ApiClient.backgroundColor = AppGlobals.backgroundColor;
            ApiClient.INDEX_BG_COLOR = AppGlobals.primaryColor;
            ApiClient.topBarColor = ApiClient.defaultColor = AppGlobals.topBarColor;
            ApiClient.indicatorColor = AppGlobals.transparentColor;
            ApiClient.SELECTED_BG_COLOR = QMUIResHelper.getAttrColor(theme, R.attr.qmui_skin_support_color_background);
            ThemeColors.textColor = AppGlobals.textColor;
            ThemeColors.accentColor = AppGlobals.primaryColor;
            // The slots are cleared on each pass, so turning the custom background off, or a
            // missing picture, leaves them empty.
            AppGlobals.firstLocationBackground = null;
            AppGlobals.secondLocationBackground = null;
            AppGlobals.thirdLocationBackground = null;
            AppGlobals.fourthLocationBackground = null;
            if ((Boolean) SettingEnum.IS_SKIN_DIY_OPEN.value()) {
                // Dark skins use a separate file from light skins. If the drawable fails to load,
                // every slot stays null.
                Drawable drawable = ChapterFileUtil.loadDrawable(new File(Data.getAppPath(), isDarkSkin() ? "bg_dark.jpg" : "bg.jpg"));
                if (drawable != null) {
                    int[] locations = JsonValueConverters.toIntArray(SettingEnum.SKIN_LOCATION_ARR.value());
                    int count = locations.length;

                    // Only the values 0 to 3 fill a slot, and repeats are harmless. For example,
                    // [1, 3] puts the same drawable in the second and fourth slots.
                    for (int i = 0; i < count; ++i) {
                        int location = locations[i];
                        if (location == 0) {
                            AppGlobals.firstLocationBackground = (BitmapDrawable) drawable;
                        } else if (location == 1) {
                            AppGlobals.secondLocationBackground = (BitmapDrawable) drawable;
                        } else if (location == 2) {
                            AppGlobals.thirdLocationBackground = (BitmapDrawable) drawable;
                        } else if (location == 3) {
                            AppGlobals.fourthLocationBackground = (BitmapDrawable) drawable;
                        }
                    }
                }
            }
            // The launch screens show the first location's picture, the home pages the second's.
            ApiClient.viewBackground = AppGlobals.firstLocationBackground;
            ApiClient.backgroundDrawable = AppGlobals.secondLocationBackground;
        }

        // The listeners run after every shared colour is updated, so they read the new values.
        boolean diyOpen = (Boolean) SettingEnum.IS_SKIN_DIY_OPEN.value();
        for (SkinHelper2.SkinListener listener : (Collection<SkinHelper2.SkinListener>) viewSkinners.values()) {
            listener.setDiyEnabled(diyOpen);
            if (diyOpen) {
                listener.onSkinOn();
            } else {
                listener.onSkinOff();
            }
        }

    }

    public static String getSkinName() {
        // Looks up the display name for the current index in the setting's item map and removes a
        // fixed marker literal from it.
        return StringUtil.remove((String) SettingEnum.SKIN_INDEX.getItemMap().get(skinIndex), "\u3010VIP\u4e13\u5c5e\u3011");
    }

    public static boolean isDarkSkin() {
        return currentSkinData().dark;
    }

    public static ThemeItem currentSkinData() {
        return skinDataMap.get(skinIndex);
    }

    /**
     * Implemented by views that follow the skin. On each application, setDiyEnabled comes first,
     * then exactly one of onSkinOn or onSkinOff.
     */
    public interface SkinListener {
        void setDiyEnabled(boolean diyOpen);

        default void onSkinOn() {
        }

        default void onSkinOff() {
        }

        /**
         * With the custom background on, both views take colours from ThemeColors keys. Otherwise
         * the main view takes the background colour, and the top bar takes it too on dark skins or
         * the top-bar colour on light ones. Skins 3 and 4 still ignore both calls.
         */
        default void applyBackgrounds(boolean diyOpen, View mainView, View topBar) {
            if (diyOpen) {
                setViewsBackgroundColor(ThemeColors.resolveColorByKey("main_bg"), mainView);
                setViewsBackgroundColor(ThemeColors.resolveColorByKey("top_bar"), topBar);
            } else {
                setViewsBackgroundColor(AppGlobals.backgroundColor, mainView);
                setViewsBackgroundColor(isDarkSkin() ? AppGlobals.backgroundColor : AppGlobals.topBarColor, topBar);
            }

        }
    }

    static {
        skinDataMap = new LinkedHashMap<>();
        skinRegistry = new LinkedHashMap();
        viewSkinners = new LinkedHashMap();
    }
}
