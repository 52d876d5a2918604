package core;

import the.one.base.util.SpUtil;

/**
 * Runs the wrapped callback. Kind 1 is the splash's reward: a watched video ad frees the next
 * 24 hours from splash ads (the "adSplashTime" window the splash step checks), then the splash
 * closes through the callback.
 */
public final class CallbackTask implements Runnable {
    public final Runnable callback;
    public final int kind;

    public CallbackTask(Runnable callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            // Mended: the reward was not recorded, so the promised 24 hours without splash never began.
            SpUtil.getInstance().putLong("adSplashTime", System.currentTimeMillis());
        }
        if (callback != null) {
            callback.run();
        }
    }
}
