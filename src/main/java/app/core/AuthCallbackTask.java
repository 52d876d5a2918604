/*
 * Runnable that, when run, calls i.e with the stored service and token unless the service's f flag
 * is already set at that moment.
 */
package app.core;

import com.baidu.oauth.sdkbqt.auth.i;

public final class AuthCallbackTask implements Runnable {
    public final i service;
    public final String token;

    public AuthCallbackTask(i authService, String token) {
        this.service = authService;
        this.token = token;
    }

    @Override
    public final void run() {
        i authService = this.service;
        if (!authService.f) {
            i.e(authService, this.token);
        }
    }
}
