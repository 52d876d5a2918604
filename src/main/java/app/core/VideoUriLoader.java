/*
 * Glide model loader for MediaStore video Uris: handles accepts only MediaStore Uris with a
 * "video" path segment, and buildLoadData returns a ThumbFetcher-backed LoadData keyed on the Uri
 * for small requests with a target frame of -1, or null otherwise so other loaders can try. The
 * nested Factory creates a new loader from its context on each build call.
 */
package app.core;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/** Loads images from Uris to video files. */
public final class VideoUriLoader implements ModelLoader<Uri, InputStream> {

    public final Context appContext;

    public VideoUriLoader(Context context) {
        // The application context is kept rather than the given one, so the loader does not hold
        // an Activity alive.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final boolean handles(@NonNull Uri uri) {
        return ApiClient.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }

    @Override
    public final @Nullable LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height,
            @NonNull Options options) {
        // Example: 512x384 and 200x200 qualify, while 640x480 or any Integer.MIN_VALUE dimension
        // do not.
        boolean isThumbnailSize =
                width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512
                        && height <= 384;
        // Calling equals on the constant means a missing (null) option gives false instead of a
        // NullPointerException.
        boolean isFrameKeyInOptions = isThumbnailSize && Long.valueOf(-1L).equals(options.get(
                VideoDecoder.TARGET_FRAME));
        // Only thumbnail-sized requests without a specific target frame are handled here.
        return isFrameKeyInOptions
                ? new LoadData<>(
                new ObjectKey(model),
                ThumbFetcher.buildVideoFetcher(this.appContext, model))
                : null;
    }

    /**
     * Factory for loading {@link InputStream}s from Uris pointing to video files.
     */
    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public final ModelLoader<Uri, InputStream> build(
                MultiModelLoaderFactory unusedMultiFactory) {
            return new VideoUriLoader(context);
        }

        @Override
        public final void teardown() {
            // Do nothing.
        }
    }
}
