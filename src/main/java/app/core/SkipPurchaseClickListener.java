package app.core;

import com.qc.common.ui.activity.MainActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.Objects;

public final class SkipPurchaseClickListener implements com.qmuiteam.qmui.widget.dialog.f.a_2 {

    public final MainActivity activity;

    public SkipPurchaseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        MainActivity mainActivity = this.activity;
        int systemUiFlags = MainActivity.DEFAULT_FLAG;
        Objects.requireNonNull(mainActivity);
        ApiClient.request("buy_skip_time", new AdSkipCallback(mainActivity));
    }
}
