/*
 * A dialog using the picture library's alert theme and window animation, with the
 * picture_alert_dialog layout set in onCreate. The back key dismisses it, but touches outside do
 * not.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.luck.picture.lib.R;

/**
 * @describe  提示
 */
public final class PictureAlertDialog extends Dialog {


    public PictureAlertDialog(Context context) {
        super(context, R.style.Picture_Theme_AlertDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.PictureThemeDialogWindowStyle);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_alert_dialog);
    }
}
