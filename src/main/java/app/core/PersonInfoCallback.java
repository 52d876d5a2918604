/*
 * API callback for PersonInfoPresenter that does no work itself. A response is wrapped in
 * DispatchRunnable3 with type 14 and a failure message in BatchSaveRunnable with type 15; each is
 * then passed to the presenter's runOnMain.
 */
package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.presenter.PersonInfoPresenter;

import java.io.IOException;

public final class PersonInfoCallback extends ApiCallback {
    public final PersonInfoPresenter presenter;

    public PersonInfoCallback(PersonInfoPresenter personInfoPresenter) {
        this.presenter = personInfoPresenter;
    }

    @Override
    public final void onResponse(JsonData jsonData) throws IOException {
        this.presenter.runOnMain(new DispatchRunnable3(this, jsonData, 14));
    }

    @Override
    public final void onFailure(String message) {
        this.presenter.runOnMain(new BatchSaveRunnable(this, message, 15));
    }
}
