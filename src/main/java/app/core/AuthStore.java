package app.core;

import android.content.Context;

import core.ReadWriteUtil;

/**
 * Where AuthInterceptor keeps the API's token ("auth_token") and dynamic signing key ("dynamic_hmac_key"): the
 * install's small-values store. The app id sent to the auth init is the install's id.
 */
public final class AuthStore {
    public final ReadWriteUtil storage;

    public AuthStore(Context context) {
        storage = new ReadWriteUtil(context);
    }

    public String getAppId() {
        return storage.getDeviceId();
    }
}
