/*
 * API callback whose failure and response handlers do nothing, so every outcome is dropped.
 */
package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;

public final class NoOpCallback extends ApiCallback {
    @Override
    public final void onFailure(String message) {
    }

    @Override
    public final void onResponse(JsonData jsonData) {
    }
}
