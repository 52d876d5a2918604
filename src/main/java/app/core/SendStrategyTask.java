/*
 * Reloads the stored send settings into a StatSendController and restarts its sending. run cancels
 * the owner's current timer and reads the strategy, interval and Wi-Fi-only flag from shared
 * preferences. It then starts a send timer for the interval and once-a-day strategies, and last
 * posts a send check to the owner's handler.
 */
package app.core;

import android.content.Context;

import com.baidu.mobstat.SendStrategyEnum;

public final class SendStrategyTask implements Runnable {

    public final StatSendController owner;
    public final Context context;

    public SendStrategyTask(StatSendController controller, Context value) {
        owner = controller;
        context = value;
    }

    @Override
    public final void run() {
        // Clears any timer left from an earlier run before the settings are reread.
        if (owner.timer != null) {
            owner.timer.cancel();
            owner.timer = null;
        }
        // sendLogtype is an ordinal into SendStrategyEnum. A missing key gives 0, the first
        // constant, and a stored value out of range throws.
        owner.sendStrategy = SendStrategyEnum.values()[context.getSharedPreferences("__Baidu_Stat_SDK_SendRem", 0).getInt("sendLogtype", 0)];
        owner.timeInterval = context.getSharedPreferences("__Baidu_Stat_SDK_SendRem", 0).getInt("timeinterval", 1);
        owner.onlyWifi = context.getSharedPreferences("__Baidu_Stat_SDK_SendRem", 0).getBoolean("onlywifi", false);
        if (owner.sendStrategy.equals(SendStrategyEnum.SET_TIME_INTERVAL)) {
            owner.startSendTimer(context);
        } else if (owner.sendStrategy.equals(SendStrategyEnum.ONCE_A_DAY)) {
            owner.startSendTimer(context);
        }
        // Even with zero delay, the check runs only after the messages already queued on the
        // handler.
        owner.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                StatSendController.checkAndSend(owner, context);
            }
        }, 0);
    }
}
