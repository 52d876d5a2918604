package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.qc.common.ui.activity.LauncherActivity;

import the.one.base.BaseApplication;

/**
 * Restarts the app: the launcher screen is started in a new task and this process ends.
 */
public final class AppRestarter {

    private AppRestarter() {
    }

    public static void restart() {
        Context context = BaseApplication.getInstance();
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // killProcess ends this process; a following System.exit also ended the JVM that hosts the app.
        Process.killProcess(Process.myPid());
    }

    public static void restartApp() {
        restart();
    }
}
