package app.core;

import android.widget.CompoundButton;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.PicturePreviewActivity;

public final class PreviewCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PicturePreviewActivity activity;

    public PreviewCheckListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PictureBaseActivity baseActivity = activity;
        int i = PicturePreviewActivity.M;
        baseActivity.a_5.t0 = z;
    }
}
