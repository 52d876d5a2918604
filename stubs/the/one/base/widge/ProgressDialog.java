// Stand-in for the.one.base (not served by any registry): a dialog with a message and a
// horizontal progress bar showing "current / total".
package the.one.base.widge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIProgressBar;

public class ProgressDialog extends Dialog {

    public final TextView messageView;
    public final QMUIProgressBar progressBar;

    public ProgressDialog(Context context) {
        this(context, true);
    }

    /** lightMode: dark text on a white panel, else light text on a dark panel. */
    public ProgressDialog(Context context, boolean lightMode) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(lightMode ? Color.WHITE : Color.DKGRAY);
        messageView = new TextView(context);
        messageView.setTextColor(lightMode ? Color.BLACK : Color.WHITE);
        layout.addView(messageView);
        progressBar = new QMUIProgressBar(context);
        progressBar.setType(QMUIProgressBar.TYPE_ROUND_RECT);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (16 * density));
        lp.topMargin = pad / 2;
        layout.addView(progressBar, lp);
        setContentView(layout);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setProgress(int current, int total) {
        progressBar.setMaxValue(Math.max(total, 1));
        progressBar.setProgress(current, false);
    }

    public QMUIProgressBar getProgress() {
        return progressBar;
    }
}
