// Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.sdkbqt; not served by any registry): the click that its sign-in
// activity runs on the UI thread (obfuscated class renamed into app.core). There is no sign-in page behind it: it does nothing.
package app.core;

public final class DeferredClickTask implements Runnable {
    public final ActivityClickListener listener;

    public DeferredClickTask(ActivityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
