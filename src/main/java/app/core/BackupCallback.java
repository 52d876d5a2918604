/*
 * Receives a backup download and passes its outcome to the presenter. getSavedFile picks where the
 * downloaded bytes are written. A failure posts a FailureRunnable with code 16, and a finished
 * file posts a BatchSaveRunnable with code 17. onResponse does nothing, so only the file callbacks
 * act.
 */
package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.en.data.Data;
import com.qc.common.ui.presenter.PersonPresenter;

import java.io.File;
import java.io.IOException;

public final class BackupCallback extends ApiCallback {
    public final String action;
    public final PersonPresenter presenter;

    @Override // com.qc.common.api.model.ApiCallback
    public void onResponse(JsonData jsonData) throws IOException {
    }

    @Override // com.qc.common.api.model.ApiCallback
    public File getSavedFile() {
        // Only the exact action DB_TYPE_MANUAL uses the first configured backup path. Any other
        // action, null included, writes the fixed automatic backup file under the app path.
        if ("DB_TYPE_MANUAL".equals(action)) {
            return new File(Data.getBackupDbPaths()[0]);
        }
        return new File(Data.getAppPath() + "/backup_comic_auto.db");
    }

    @Override
    public void onFailure(String message) {
        presenter.post(new FailureRunnable(this, message, 16));
    }

    @Override // com.qc.common.api.model.ApiCallback
    public void onResponseFileComplete(File file) {
        super.onResponseFileComplete(file);
        presenter.post(new BatchSaveRunnable(this, file, 17));
    }

    public BackupCallback(PersonPresenter personPresenter, String dbType) {
        this.presenter = personPresenter;
        this.action = dbType;
    }
}
