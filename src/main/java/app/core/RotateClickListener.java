package app.core;

import android.view.View;

import com.yalantis.ucrop.UCropActivity;

public final class RotateClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public RotateClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.p.postRotate(-activity.p.getCurrentAngle());
        activity.p.setImageToWrapCropBounds();
    }
}
