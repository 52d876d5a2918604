/*
 * Lets Glide turn a content Uri into a local File. The factory builds one loader per build call.
 * The loader accepts Uris approved by ApiClient.isSupportedUri and pairs each one with a fetcher,
 * keyed by the Uri itself. The fetcher asks the ContentResolver for the row's _data column and
 * sends either the File or a FileNotFoundException to the callback. All of this happens inside
 * loadData, so cleanup and cancel have nothing to release.
 */
package app.core;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.data.DataFetcher;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileNotFoundException;

/** Loads local {@link File}s from {@link Uri}s. */
public final class UriFileLoader implements ModelLoader {

    public final Context context;

    public UriFileLoader(Context context) {
        this.context = context;
    }

    @Override
    public final boolean handles(@NonNull Object model) {
        // Accepts a model only when ApiClient.isSupportedUri accepts it; the cast throws if the
        // model is not a Uri.
        return ApiClient.isSupportedUri((Uri) model);
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
        Uri uri = (Uri) model;
        // ObjectKey uses the Uri as the cache key, so width, height and options do not affect
        // caching and are not used.
        return new ModelLoader.LoadData<>(new ObjectKey(uri), new UriFileFetcher(context, uri));
    }

    /** Factory for loading {@link File}s from {@link Uri}s. */
    public static final class UriFileLoaderFactory implements ModelLoaderFactory<Uri, File> {
        public final Context context;

        public UriFileLoaderFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public final ModelLoader<Uri, File> build(@NonNull MultiModelLoaderFactory multiLoaderFactory) {
            // Each build returns a new loader that shares the factory's context; the multi-factory
            // argument is not used.
            return new UriFileLoader(context);
        }

        @Override
        public final void teardown() {
            // Do nothing.
        }
    }

    /** {@link DataFetcher} that pushes {@link File} objects into the callback on load. */
    public static final class UriFileFetcher implements DataFetcher<File> {

        /**
         * Only the _data column is requested, since only the file path is read.
         */
        public static final String[] PROJECTION = {"_data"};

        public final Context context;

        /** The {@link Uri} to open */
        public final Uri uri;

        public UriFileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public final void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super File> callback) {

            String resolvedPath = null;
            // query can return null, for example when no provider matches. The path then stays
            // null, and the load fails below.
            Cursor query = context.getContentResolver().query(uri, PROJECTION, null, null, null);
            if (query != null) {
                try {
                    // Only the first row is read; an empty cursor leaves the path null.
                    if (query.moveToFirst()) {
                        // getColumnIndexOrThrow throws IllegalArgumentException if the column is
                        // missing. The exception then escapes loadData instead of reaching the
                        // callback, though the finally block still closes the cursor.
                        resolvedPath = query.getString(query.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    query.close();
                }
            }

            String result = resolvedPath;

            // isEmpty covers both null and "", so a missing cursor, an empty result and a blank
            // path all end as FileNotFoundException.
            if (TextUtils.isEmpty(result)) {
                String message = "Failed to find file path for: " + uri;
                callback.onLoadFailed(new FileNotFoundException(message));
            } else {
                // The path is wrapped as returned, with no check that the file exists or can be
                // read.
                File file = new File(result);
                callback.onDataReady(file);
            }
        }

        @Override
        public final void cleanup() {
            // Do nothing.
        }

        @Override
        public final void cancel() {
            // Do nothing.
        }

        @NonNull
        @Override
        public final Class<File> getDataClass() {
            return File.class;
        }

        @NonNull
        @Override
        public final DataSource getDataSource() {
            // LOCAL tells Glide the data came from the device, not from a remote source or its
            // disk cache.
            return DataSource.LOCAL;
        }
    }
}
