package app.core;

import android.animation.ValueAnimator;

import com.luck.picture.lib.camera.view.CaptureButton;

public final class CaptureAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final CaptureButton captureButton;

    public CaptureAnimListener(CaptureButton captureButton) {
        this.captureButton = captureButton;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each animated value is copied into the button's o field, then the button is redrawn. The
        // animator must produce Float values or the cast fails.
        // PictureSelector v2.7.3-rc10: the button's outside radius is private; no public member does this.
        // captureButton.o = (float) animation.getAnimatedValue();
        captureButton.invalidate();
    }
}
