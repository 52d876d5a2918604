// Stand-in for the.one.base (not served by any registry): toasts through the application context,
// posted to the main thread when called from another thread.
package the.one.base.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import the.one.base.BaseApplication;

public class ToastUtil {

    public static void show(CharSequence msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showToast(CharSequence msg, int duration) {
        final BaseApplication app = BaseApplication.getInstance();
        if (app == null || msg == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, msg, duration).show());
        }
    }
}
