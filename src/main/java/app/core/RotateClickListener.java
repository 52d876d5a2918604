package app.core;

import android.view.View;

import com.luck.picture.lib.R;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

public final class RotateClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public RotateClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // UCropActivity keeps its crop image view private (minified p); it is the one inside the activity's UCropView.
        GestureCropImageView cropView = ((UCropView) activity.findViewById(R.id.ucrop)).getCropImageView();
        cropView.postRotate(-cropView.getCurrentAngle());
        cropView.setImageToWrapCropBounds();
    }
}
