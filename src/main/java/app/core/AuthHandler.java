/*
 * Handler that acts only on messages whose what is 1, passing its stored helper to the static d
 * method; all other messages are ignored.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

public final class AuthHandler extends Handler {
    public final com.baidu.oauth.sdkbqt.auth.i authHelper;

    public AuthHandler(com.baidu.oauth.sdkbqt.auth.i helper) {
        this.authHelper = helper;
    }

    @Override
    public final void handleMessage(Message message) {
        if (1 != message.what) {
            return;
        }
        com.baidu.oauth.sdkbqt.auth.i.d(this.authHelper);
    }
}
