// Stand-in for the.one.base (not served by any registry): callback run with every uncaught exception.
package the.one.base.util.crash;

public interface CrashRunnable {

    void run(Throwable throwable);
}
