/*
 * Dialog action that closes the dialog, then sends the "buy_skip_time" API request with an
 * AdSkipCallback bound to the main activity.
 */
package app.core;

import com.qc.common.ui.activity.MainActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.Objects;

public final class SkipPurchaseClickListener implements QMUIDialogAction.ActionListener {

    public final MainActivity activity;

    public SkipPurchaseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        MainActivity mainActivity = this.activity;
        // A null activity throws here, before any request is sent.
        Objects.requireNonNull(mainActivity);
        ApiClient.request("buy_skip_time", new AdSkipCallback(mainActivity));
    }
}
