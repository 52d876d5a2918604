/*
 * Deprecated hook that applies options to a GlideBuilder for a given Context.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface GlideOptionsApplier {

    void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
