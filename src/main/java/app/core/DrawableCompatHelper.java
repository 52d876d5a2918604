/*
 * Loads a drawable resource from a source context, preferring AppCompat and falling back to the
 * framework ResourcesCompat path. A process-wide volatile flag turns the AppCompat path off for
 * good once its classes prove absent.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableCompatHelper {
    /**
     * Starts true and is cleared only on NoClassDefFoundError, after which every call goes
     * straight to ResourcesCompat.
     */
    public static volatile boolean appCompatEnabled;

    static {
        appCompatEnabled = true;
    }

    public static Drawable loadDrawable(Context ctx, Context srcContext, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        try {
            if (appCompatEnabled) {
                Context context;
                if (theme != null) {
                    // Wrapping the context carries an explicit theme into the lookup, since
                    // AppCompatResources.getDrawable takes no theme argument.
                    context = new ContextThemeWrapper(srcContext, theme);
                } else {
                    context = srcContext;
                }
                return AppCompatResources.getDrawable(context, resId);
            }
        } catch (NoClassDefFoundError e) {
            // AppCompat is not available: use the framework path from now on
            appCompatEnabled = false;
        } catch (IllegalStateException e) {
            // An IllegalStateException is rethrown when the source context is from our own
            // package; for another package's context, the plain ContextCompat lookup is used
            // instead.
            if (ctx.getPackageName().equals(srcContext.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(srcContext, resId);
        } catch (Resources.NotFoundException ignored) {
        }
        // Reached when AppCompat is off or threw NoClassDefFoundError or NotFoundException; a null
        // theme falls back to the source context's theme.
        if (theme == null) {
            theme = srcContext.getTheme();
        }
        return ResourcesCompat.getDrawable(srcContext.getResources(), resId, theme);
    }
}
