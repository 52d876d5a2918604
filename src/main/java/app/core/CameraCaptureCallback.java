package app.core;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.luck.picture.lib.PictureCustomCameraActivity;

import java.io.File;

public final class CameraCaptureCallback implements CameraCaptureListener {
    public final PictureCustomCameraActivity activity;

    public CameraCaptureCallback(PictureCustomCameraActivity pictureCustomCameraActivity) {
        this.activity = pictureCustomCameraActivity;
    }

    @Override
    public final void onCaptureSuccess(@NonNull File file) {
        // The photo and video callbacks differ only in the value stored in K0: 1 (image) here,
        // 2 (video) in onVideoRecorded. The rest of the result intent is built the same way in both.
        this.activity.a_5.K0 = 1;
        Intent intent = new Intent();
        intent.putExtra("mediaPath", file.getAbsolutePath());
        intent.putExtra("PictureSelectorConfig", this.activity.a_5);
        // When b is set, the intent goes to L and no activity result is set. Otherwise the result
        // is RESULT_OK (-1) and the screen closes through onBackPressed.
        if (this.activity.a_5.b) {
            this.activity.L(intent);
            return;
        }
        this.activity.setResult(-1, intent);
        this.activity.onBackPressed();
    }

    @Override
    public final void onVideoRecorded(@NonNull File file) {
        this.activity.a_5.K0 = 2;
        Intent intent = new Intent();
        intent.putExtra("mediaPath", file.getAbsolutePath());
        intent.putExtra("PictureSelectorConfig", this.activity.a_5);
        if (this.activity.a_5.b) {
            this.activity.L(intent);
            return;
        }
        this.activity.setResult(-1, intent);
        this.activity.onBackPressed();
    }

    @Override
    public final void onError() {
    }
}
