/*
 * Callback for a PersonAdPresenter request. A response's data is saved to ConfigStore on the
 * calling thread before TaskRunnable action 19 is posted through runOnUi, so that runnable already
 * sees the stored values. A failure posts FailureRunnable action 12 with its message.
 */
package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.presenter.PersonAdPresenter;

import java.io.IOException;

public final class PersonAdApiCallback extends ApiCallback {
    public final PersonAdPresenter presenter;

    public PersonAdApiCallback(PersonAdPresenter personAdPresenter) {
        this.presenter = personAdPresenter;
    }

    @Override
    public void onResponse(JsonData jsonData) throws IOException {
        ConfigStore.save(jsonData.getData());
        this.presenter.runOnUi(new TaskRunnable(this, 19));
    }

    @Override
    public void onFailure(String errorMsg) {
        this.presenter.runOnUi(new FailureRunnable(this, errorMsg, 12));
    }
}
