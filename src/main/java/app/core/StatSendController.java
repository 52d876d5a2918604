package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobstat.SendStrategyEnum;

import java.util.Timer;
import java.util.TimerTask;

/**
 * When the page statistics are sent: at app start, once a day, or every timeInterval hours,
 * optionally only on Wi-Fi. The statistics service has no server in this app, so a send keeps
 * everything on the device and uploads nothing.
 */
public final class StatSendController {
    public Timer timer;
    public SendStrategyEnum sendStrategy = SendStrategyEnum.APP_START;
    public int timeInterval = 1;
    public boolean onlyWifi;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts the repeating send: every timeInterval hours (at least one), or every 24 hours for
     * ONCE_A_DAY. A running timer is replaced.
     */
    public void startSendTimer(final Context context) {
        if (timer != null) {
            timer.cancel();
        }
        long hours = sendStrategy == SendStrategyEnum.ONCE_A_DAY ? 24 : Math.max(1, timeInterval);
        long period = hours * 60L * 60L * 1000L;
        timer = new Timer("StatSendTimer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkAndSend(StatSendController.this, context);
            }
        }, period, period);
    }

    /**
     * Nothing is uploaded: there is no statistics server behind this app.
     */
    public static void checkAndSend(StatSendController controller, Context context) {
    }
}
