package app.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.luck.picture.lib.PictureSelectorActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final PictureSelectorActivity activity;

    public final String value;

    public DismissListener(PictureSelectorActivity pictureSelectorActivity, String value) {
        this.activity = pictureSelectorActivity;
        this.value = value;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PictureSelectorActivity pictureSelectorActivity = this.activity;
        String str = this.value;
        // PictureSelector v2.7.3-rc10: PictureSelectorActivity has no static U (an R8 leftover); no public member does this.
        // int i = PictureSelectorActivity.U;
        // PictureSelector v2.7.3-rc10: the activity's mHandler is protected; no public member does this.
        // Handler handler = pictureSelectorActivity.h_3;
        // if (handler != null) {
        //     handler.removeCallbacks(pictureSelectorActivity.mRunnable);
        // }
        new Handler().postDelayed(new BatchSaveRunnable(pictureSelectorActivity, str, 6), 30L);
        try {
            // PictureSelector v2.7.3-rc10: the activity's audioDialog is protected; no public member does this.
            // Dialog dialog = pictureSelectorActivity.M;
            // if (dialog != null && dialog.isShowing()) {
            //     pictureSelectorActivity.M.dismiss();
            // }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
