/*
 * Opens an input stream for a picked media item and keeps it, so that the next open or close can
 * release it. open() first closes any earlier stream, then picks a source from the media fields: a
 * file path or the content resolver when b.b is a content URI, or a plain file otherwise.
 */
package app.core;

import com.luck.picture.lib.config.PictureMimeType;

import android.net.Uri;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class LocalMediaStream implements StreamSource {

    public InputStream stream;

    @Override
    public final void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            } finally {
                // The stream is cleared in finally, even when close throws, so a second close does
                // nothing.
                stream = null;
            }
        }
    }

    @Override
    public final InputStream open() throws IOException {
        this.close();
        InputStream inputStream = null;
        // open() works only when this object is a com.luck.picture.lib.compress.b; any other
        // subclass fails with ClassCastException.
        com.luck.picture.lib.compress.b compressInput = (com.luck.picture.lib.compress.b) this;
        if (PictureMimeType.isContentUri(((com.luck.picture.lib.compress.b) compressInput).b.b) && !((com.luck.picture.lib.compress.b) compressInput).b.j) {
            // A non-empty g is opened as a file instead of going through the content resolver.
            if (!TextUtils.isEmpty(((com.luck.picture.lib.compress.b) compressInput).b.g)) {
                inputStream = new FileInputStream(((com.luck.picture.lib.compress.b) compressInput).b.g);
            } else {
                inputStream = ((com.luck.picture.lib.compress.b) compressInput).c.a.getContentResolver().openInputStream(Uri.parse(((com.luck.picture.lib.compress.b) compressInput).b.b));
            }
        } else if (PictureMimeType.isNetworkPath(((com.luck.picture.lib.compress.b) compressInput).b.b)) {
        } else {
            LocalMedia media = compressInput.b;
            // The file opened is f when j is set, otherwise b.
            inputStream = new FileInputStream(media.j ? media.f : media.b);
        }
        stream = inputStream;
        return stream;
    }
}
