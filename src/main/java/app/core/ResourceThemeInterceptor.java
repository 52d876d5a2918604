/*
 * Declares one callback taking an int and a non-null Resources.Theme, returning boolean.
 */
package app.core;

import android.content.res.Resources;

import androidx.annotation.NonNull;

public interface ResourceThemeInterceptor {
    boolean intercept(int i, @NonNull Resources.Theme theme);
}
