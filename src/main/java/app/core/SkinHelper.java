package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIResHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The app's skin registry on top of QMUISkinManager: themes are registered by index in
 * skinRegistry (MyBaseApplication), SkinHelper2.applySkin walks skinObservers and changeListeners,
 * and dialogs get the QMUI manager itself through getSkinManager. The base activities and fragments
 * register while started, as with QMUI's own manager.
 */
public final class SkinHelper {

    /** Notified after the current skin index changed. */
    public interface ChangeListener {
        void onChanged();
    }

    /** One registered theme: the style resource its attributes are read from. */
    public final class ThemeEntry {
        public final int styleResId;
        public Resources.Theme theme;

        public ThemeEntry(int styleResId) {
            this.styleResId = styleResId;
        }

        public int getStyleRes() {
            return styleResId;
        }

        public Resources.Theme getTheme() {
            if (theme == null) {
                theme = resources.newTheme();
                theme.applyStyle(styleResId, true);
            }
            return theme;
        }
    }

    public final Context context;
    public final Resources resources;
    public final QMUISkinManager qmuiManager;
    public final SparseArray<ThemeEntry> skinRegistry = new SparseArray<>();
    /** Same registry, read by SkinHelper2 when it looks up the style of an index. */
    public final SparseArray<ThemeEntry> skins = skinRegistry;
    /** WeakReferences to the activities, fragments, dialogs, windows and views that follow the skin. */
    public final ArrayList skinObservers = new ArrayList();
    /** WeakReferences to ChangeListener. */
    public final ArrayList changeListeners = new ArrayList();
    public int currentSkin = -1;

    public SkinHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.resources = this.context.getResources();
        this.qmuiManager = QMUISkinManager.defaultInstance(this.context);
    }

    public static SkinHelper create(Context context) {
        return new SkinHelper(context);
    }

    /** The QMUI manager the dialogs of the app are skinned with. */
    public static QMUISkinManager getSkinManager(Context context) {
        return QMUISkinManager.defaultInstance(context);
    }

    public static QMUISkinManager get(Context context) {
        return getSkinManager(context);
    }

    /** The theme of a registered index, or null when nothing is registered there. */
    public Resources.Theme getTheme(int index) {
        ThemeEntry entry = skinRegistry.get(index);
        return entry == null ? null : entry.getTheme();
    }

    /** Applies the skin attributes of the given index to the view tree through QMUI. */
    public void dispatch(View view, int index) {
        if (view == null) {
            return;
        }
        ThemeEntry entry = skinRegistry.get(index);
        if (entry == null) {
            return;
        }
        if (qmuiManager.getTheme(index) == null) {
            qmuiManager.addSkin(index, entry.styleResId);
        }
        qmuiManager.dispatch(view, index);
    }

    /** Follows the skin from now on and takes the current one. */
    public void register(Object observer) {
        addObserver(observer);
        if (getTheme(currentSkin) != null) {
            dispatchTo(observer, currentSkin);
        }
    }

    /** Applies the skin of the index to an observer: an activity's window background and views, a fragment's, dialog's, popup's, window's or view's tree. */
    public void dispatchTo(Object target, int index) {
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            activity.getWindow().setBackgroundDrawable(QMUIResHelper.getAttrDrawable(activity,
                    getTheme(index), R.attr.qmui_skin_support_activity_background));
            dispatch(activity.findViewById(android.R.id.content), index);
        } else if (target instanceof Fragment) {
            dispatch(((Fragment) target).getView(), index);
        } else if (target instanceof Dialog) {
            Window window = ((Dialog) target).getWindow();
            if (window != null) {
                dispatch(window.getDecorView(), index);
            }
        } else if (target instanceof PopupWindow) {
            dispatch(((PopupWindow) target).getContentView(), index);
        } else if (target instanceof Window) {
            dispatch(((Window) target).getDecorView(), index);
        } else if (target instanceof View) {
            dispatch((View) target, index);
        }
    }

    /** Stops following the skin; cleared references go too. */
    public void unRegister(Object observer) {
        for (int i = skinObservers.size() - 1; i >= 0; i--) {
            Object target = ((WeakReference) skinObservers.get(i)).get();
            if (target == null || target == observer) {
                skinObservers.remove(i);
            }
        }
    }

    private void addObserver(Object observer) {
        unRegister(observer);
        skinObservers.add(new WeakReference<>(observer));
    }
}
