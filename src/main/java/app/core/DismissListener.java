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
        int i = PictureSelectorActivity.U;
        Handler handler = pictureSelectorActivity.h_3;
        if (handler != null) {
            handler.removeCallbacks(pictureSelectorActivity.T);
        }
        new Handler().postDelayed(new BatchSaveRunnable(pictureSelectorActivity, str, 6), 30L);
        try {
            Dialog dialog = pictureSelectorActivity.M;
            if (dialog != null && dialog.isShowing()) {
                pictureSelectorActivity.M.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
