/*
 * Moves API results onto the presenter's main thread. Failures go to a FailureRunnable with the
 * message, and responses go to a CollectionUpdateTask carrying the JSON and the tag given at
 * construction.
 */
package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.presenter.PersonPresenter;

import java.io.IOException;

public final class PresenterCallback extends ApiCallback {
    public final PersonPresenter presenter;
    public final String tag;

    public PresenterCallback(PersonPresenter presenter, String tag) {
        this.presenter = presenter;
        this.tag = tag;
    }

    @Override
    public final void onFailure(String msg) {
        presenter.runOnMain(new FailureRunnable(this, msg, 13));
    }

    @Override
    public final void onResponse(JsonData json) throws IOException {
        presenter.runOnMain(new CollectionUpdateTask(this, json, tag, 5));
    }
}
