/*
 * Glide model loader that serves URIs accepted by ApiClient.isMediaStoreUri, minus any whose path
 * has a "video" segment, from the thumbnail store. It serves only explicitly sized requests up to
 * 512x384; any other request gets null, so this loader supplies no data for it. Factory creates a
 * new loader on every build call from the context it holds, and each loader keeps the application
 * context.
 */
package app.core;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;

public final class ImageUriLoader implements ModelLoader<Uri, InputStream> {
   public final Context appContext;

   @Override
   public final boolean handles(@NonNull Uri uri) {
      return ApiClient.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
   }

   @Override
   public final ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
      // Only small, explicitly sized requests are served from the thumbnail store.
      boolean fitsThumbnail;
      // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, meaning no explicit size. Example: 512x384
      // qualifies, 513x100 does not.
      if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
         fitsThumbnail = true;
      } else {
         fitsThumbnail = false;
      }

      // The fetcher's key wraps only the URI.
      return fitsThumbnail ? new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(this.appContext, uri)) : null;
   }

   public ImageUriLoader(Context context) {
      // Keeps the loader from holding a shorter-lived context such as an Activity.
      this.appContext = context.getApplicationContext();
   }

   public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
      public final Context appContext;

      @Override
      public final void teardown() {
      }

      @Override
      @NonNull
      public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiLoaderFactory) {
         return new ImageUriLoader(this.appContext);
      }

      public Factory(Context context) {
         // Stored as given; each loader built from it reduces it to the application context.
         this.appContext = context;
      }
   }
}
