package app.core;

import android.animation.ValueAnimator;

import com.luck.picture.lib.camera.view.CaptureButton;

import java.util.Objects;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public AnimationUpdateListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                ((com.beizi.fusion.en) this.target).a(valueAnimator);
                return;
            default:
                CaptureButton captureButton = (CaptureButton) this.target;
                // PictureSelector v2.7.3-rc10: CaptureButton has no static y (an R8 leftover); no public member does this.
                // int i = CaptureButton.y;
                Objects.requireNonNull(captureButton);
                // PictureSelector v2.7.3-rc10: the button's inside radius is private; no public member does this.
                // captureButton.n = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                captureButton.invalidate();
                return;
        }
    }
}
