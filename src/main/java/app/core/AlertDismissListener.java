/*
 * Dismisses the dialog first, then runs a fixed sequence of statistics calls, including report(3)
 * to StatLogger; the last call runs only when the check and both nested references are non-null.
 */
package app.core;

import android.content.DialogInterface;

public final class AlertDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        com.baidu.mobstat.i stat = com.baidu.mobstat.i.G;
        stat.e();
        // Logger2.instance is the statistics logger, core.StatLogger.
        core.StatLogger.logger.report(3);
        stat.a(4);
        if (stat.h()) {
            com.baidu.mobstat.o tracker = stat.c.b_3;
            if (tracker != null && tracker.g != null) {
                tracker.b.i(1000, "", false);
            }
        }
    }
}
