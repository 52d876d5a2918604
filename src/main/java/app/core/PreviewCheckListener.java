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
        // PictureSelector v2.7.3-rc10: PicturePreviewActivity has no static M (an R8 leftover); no public member does this.
        // int i = PicturePreviewActivity.M;
        // PictureSelector v2.7.3-rc10: the activity's config (isCheckOriginalImage) is protected; no public member does this.
        // baseActivity.a_5.t0 = z;
    }
}
