/*
 * Glide fetcher that opens a read-only AssetFileDescriptor for a Uri through a ContentResolver;
 * the LocalUriFetcher base calls loadResource to obtain the descriptor and close to release it,
 * while getDataClass reports AssetFileDescriptor as the produced type.
 */
package app.core;

import com.bumptech.glide.load.data.LocalUriFetcher;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Opens an {@link AssetFileDescriptor} for a given {@link android.net.Uri}. */
public final class AssetFileDescriptorLoader extends LocalUriFetcher {

    public AssetFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public final Object loadResource(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException {
        AssetFileDescriptor fd = contentResolver.openAssetFileDescriptor(uri, "r");
        // openAssetFileDescriptor may return null, which is turned into FileNotFoundException
        // naming the Uri so Glide never receives a null descriptor.
        if (fd == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        return fd;
    }

    @Override
    public final void close(Object data) throws IOException {
        ((AssetFileDescriptor) data).close();
    }

    @Override
    @NonNull
    public final Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }
}
