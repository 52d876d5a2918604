package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.luck.picture.lib.camera.view.CaptureButton;

public final class CaptureButtonAnimatorListener extends AnimatorListenerAdapter {
    public final CaptureButton button;

    public CaptureButtonAnimatorListener(CaptureButton button) {
        super();
        this.button = button;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // PictureSelector v2.7.3-rc10: the button's capture listener and state are private; no public member does this.
        // CaptureButtonListener callback = button.w;
        // if (callback != null) {
        //     callback.onCaptureStart();
        // }
        // button.a_5 = 5;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
