package app.core;

import android.content.Context;

import androidx.camera.core.CameraX;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.ImageCapture;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.util.concurrent.Executor;

/**
 * Runs one of three library calls chosen by type; target and arg1 to arg3 must have the types that
 * branch casts them to.
 */
public final class CallbackRunner implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public CallbackRunner(Object target, Object arg1, Object arg2, Object arg3, int type) {
        this.type = type;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // camera-core 1.5.3: CameraX keeps its init steps private (minified g; none takes a CameraXConfig);
                // no public member does this.
                // CameraX.g((CameraX) target, (Context) arg1, (CameraXConfig) arg2, (CallbackToFutureAdapter.Completer) arg3);
                return;
            case 1:
                // ImageCapture's lambda (minified g) takes the picture again, now on the main thread.
                ((ImageCapture) target).takePicture((ImageCapture.OutputFileOptions) arg1, (Executor) arg2,
                        (ImageCapture.OnImageSavedCallback) arg3);
                return;
            // Every type other than 0 and 1 lands here; a mismatched argument fails with
            // ClassCastException only when run.
            default:
                // media3 1.8.0: a is the R8 name of the dispatcher's private lambda for load completed or load
                // canceled, not shown which; no public member does this.
                // MediaSourceEventListener.EventDispatcher.a((MediaSourceEventListener.EventDispatcher) target,
                //         (MediaSourceEventListener) arg1, (LoadEventInfo) arg2, (MediaLoadData) arg3);
                return;
        }
    }
}
