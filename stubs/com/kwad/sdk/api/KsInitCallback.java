// Stand-in for the Kuaishou ad SDK (com.kwad.sdk; not served by any registry): SDK start callbacks.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
