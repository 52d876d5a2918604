/*
 * A Glide model loader that turns a String model into a Uri and delegates to a Uri loader for the
 * same data type; the three nested factories build it for ParcelFileDescriptor, InputStream and
 * AssetFileDescriptor data.
 */
package app.core;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.InputStream;

public final class UriModelLoader<Data> implements ModelLoader {
    public final ModelLoader<Uri, Data> uriLoader;

    public UriModelLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public final LoadData buildLoadData(@NonNull Object input, int width, int height, @NonNull Options options) {
        String model = (String) input;
        Uri uri;
        // A null or empty string gives no Uri and therefore no load data.
        if (TextUtils.isEmpty(model)) {
            uri = null;
        } else if (model.charAt(0) == '/') {
            uri = Uri.fromFile(new File(model));
        } else {
            uri = Uri.parse(model);
            // A string with no scheme, such as a relative path, is also treated as a file.
            if (uri.getScheme() == null) {
                uri = Uri.fromFile(new File(model));
            }
        }
        // Returns null when the delegate does not handle the Uri, even though handles() here
        // accepts every string.
        if (uri != null && uriLoader.handles(uri)) {
            return uriLoader.buildLoadData(uri, width, height, options);
        }
        return null;
    }

    @Override
    public final boolean handles(@NonNull Object input) {
        String model = (String) input;
        // Every String is accepted up front; a model the delegate cannot handle is turned away
        // later, when buildLoadData returns null.
        return true;
    }

    public static final class ParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {

        @NonNull
        @Override
        public final ModelLoader<String, ParcelFileDescriptor> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Each factory asks the MultiModelLoaderFactory for the Uri loader of its data type
            // and wraps it; teardown has nothing to release.
            return new UriModelLoader<>(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public final void teardown() {
            // Do nothing.
        }
    }

    public static final class StreamFactory implements ModelLoaderFactory<String, InputStream> {
        @NonNull
        @Override
        public final ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new UriModelLoader<>(multiFactory.build(Uri.class, InputStream.class));
        }

        @Override
        public final void teardown() {
            // Do nothing.
        }
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @Override
        public final ModelLoader<String, AssetFileDescriptor> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new UriModelLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public final void teardown() {
            // Do nothing.
        }
    }
}
