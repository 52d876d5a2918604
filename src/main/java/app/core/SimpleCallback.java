package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;

/**
 * An ApiCallback that ignores the answer, for reports sent without waiting for a result.
 */
public final class SimpleCallback extends ApiCallback {
    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onResponse(JsonData jsonData) {
    }
}
