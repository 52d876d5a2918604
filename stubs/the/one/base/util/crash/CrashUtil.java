// Stand-in for the.one.base (not served by any registry): holds the callback the crash handler
// runs with each uncaught exception.
package the.one.base.util.crash;

public class CrashUtil {

    public static CrashRunnable runnable;

    public static void setRunnable(CrashRunnable crashRunnable) {
        runnable = crashRunnable;
    }

    public static void onCrash(Throwable throwable) {
        if (runnable != null) {
            runnable.run(throwable);
        }
    }
}
