/*
 * A frame decoder for animated GIFs: it exposes the encoded data, frame and loop counts, the
 * current frame and its bitmap, and calls to advance and to clear.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface GifDecoder {
    /**
     * This nested interface declares no methods.
     */
    interface FrameObserver {
    }

    int getByteSize();

    @Nullable
    Bitmap getFrameBitmap();

    @NonNull
    ByteBuffer getData();

    int getFrameCount();

    int getLoopCount();

    int getCurrentFrame();

    void advance();

    void clear();
}
