/*
 * Handles clicks on a camera capture layout, with the behaviour chosen by the type given at
 * construction. Type 0 discards the last capture. When the layout's capture listener is set, it
 * stops any running video recording, deletes the saved video or photo file and its media entry,
 * makes three views visible again (the camera view among them) and resets the capture layout. Any
 * other type forwards the click to the layout's click callback, if one is set.
 */
package app.core;

import com.luck.picture.lib.tools.SdkVersionUtils;

import com.luck.picture.lib.camera.listener.CaptureListener;

import android.net.Uri;
import android.view.View;

import androidx.camera.view.CameraView;

import com.luck.picture.lib.camera.CustomCameraView;
import com.luck.picture.lib.camera.CustomCameraView$b;
import com.luck.picture.lib.camera.view.CaptureLayout;

import java.io.File;

public final class CaptureClickListener implements View.OnClickListener {

    public final int type;

    public final CaptureLayout layout;

    public CaptureClickListener(CaptureLayout captureLayout, int type) {
        this.type = type;
        this.layout = captureLayout;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        CaptureLayout captureLayout = this.layout;
        switch (i) {
            case 0:
                CaptureListener listener = captureLayout.b;
                if (listener != null) {
                    // The cast assumes the layout's listener is the camera view's inner listener
                    // class; any other implementation throws ClassCastException here.
                    CustomCameraView$b cameraListener = (CustomCameraView$b) listener;
                    CustomCameraView.b(cameraListener.this$0);
                    CustomCameraView customCameraView = cameraListener.this$0;
                    // In video mode any running recording is stopped before the video file n is
                    // deleted; the other branch handles the photo file o instead.
                    if (customCameraView.f_3.getCaptureMode() == CameraView.CaptureMode.VIDEO) {
                        if (customCameraView.f_3.isRecording()) {
                            customCameraView.f_3.stopRecording();
                        }
                        File file = customCameraView.n;
                        if (file != null && file.exists()) {
                            customCameraView.n.delete();
                            // On Android Q and later, when the configured output path J0 is a
                            // content URI, the entry is deleted through the content resolver;
                            // otherwise a new instance of the library's b class is created with
                            // the context and the file path.
                            if (SdkVersionUtils.isAndroidQ() && UriUtil.isContentUri(customCameraView.b.J0)) {
                                customCameraView.getContext().getContentResolver().delete(Uri.parse(customCameraView.b.J0), null, null);
                            } else {
                                new com.luck.picture.lib.b(customCameraView.getContext(), customCameraView.n.getAbsolutePath());
                            }
                        }
                    } else {
                        // Visibility 4 is View.INVISIBLE, so in photo mode g is hidden before the
                        // photo file is deleted.
                        customCameraView.g.setVisibility(4);
                        File file2 = customCameraView.o;
                        if (file2 != null && file2.exists()) {
                            customCameraView.o.delete();
                            if (SdkVersionUtils.isAndroidQ() && UriUtil.isContentUri(customCameraView.b.J0)) {
                                customCameraView.getContext().getContentResolver().delete(Uri.parse(customCameraView.b.J0), null, null);
                            } else {
                                new com.luck.picture.lib.b(customCameraView.getContext(), customCameraView.o.getAbsolutePath());
                            }
                        }
                    }
                    // Visibility 0 is View.VISIBLE; both branches end by showing these views and
                    // resetting the capture layout.
                    customCameraView.h_3.setVisibility(0);
                    customCameraView.i.setVisibility(0);
                    customCameraView.f_3.setVisibility(0);
                    customCameraView.j.resetCaptureLayout();
                    break;
                }
                // When no listener is set, type 0 does nothing.
                break;
            default:
                // Every type other than 0 comes here; when no callback is set, the click is
                // ignored.
                ClickCallback callback = captureLayout.d;
                if (callback != null) {
                    callback.onClick();
                    break;
                }
                break;
        }
    }
}
