package app.core;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.api.model.JsonData;
import com.qc.common.en.SettingEnum;
import com.qc.common.util.AppUtil;

import java.io.File;

/**
 * Follow-up work of a request, picked by kind; target, arg and extra must be of the types that
 * kind casts them to:
 * 3 (CollectionCallback, JSONObject book list, String url template) a book list was shared: opens
 * the share sheet;
 * 4 (LoginCallback4, Context, JsonData) and 5 (PresenterCallback, JsonData, String tag) the
 * request succeeded: hides the loading dialog and shows the server's message;
 * 6 (String url, File, String version) downloads the update apk at url into the file, off the main
 * thread.
 */
public final class CollectionUpdateTask implements Runnable {
    public final Object target;
    public final Object arg;
    public final Object extra;
    public final int kind;

    public CollectionUpdateTask(Object target, Object arg, Object extra, int kind) {
        this.target = target;
        this.arg = arg;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                CollectionCallback callback = (CollectionCallback) target;
                callback.fragment.hideLoadingDialog();
                AppUtil.shareBookList(callback.fragment._mActivity, (JSONObject) arg, (String) extra);
                return;
            }
            case 4: {
                LoginCallback4 callback = (LoginCallback4) target;
                JsonData data = (JsonData) extra;
                if (callback.presenter.isViewAttached()) {
                    callback.presenter.getView().hideLoadingDialog();
                    callback.presenter.getView().showSuccessTips(data.getMessage());
                }
                return;
            }
            case 5: {
                PresenterCallback callback = (PresenterCallback) target;
                JsonData data = (JsonData) arg;
                if (callback.presenter.isViewAttached()) {
                    callback.presenter.getView().hideLoadingDialog();
                    callback.presenter.getView().showSuccessTips(data.getMessage());
                }
                return;
            }
            case 6: {
                String url = (String) target;
                File file = (File) arg;
                String version = (String) extra;
                // The version is recorded only for a complete download, so a later update dialog
                // skips downloading the same file again.
                if (EntityHelper.downloadFileWithoutHeaders(url, file.getAbsolutePath())) {
                    SettingEnum.APK_VERSION_TAG.setValue(version);
                }
                // The download has ended: a file still short of the size now shows the error
                // button in the progress dialog (DownloadProgressUpdater) instead of waiting.
                UpdateUtil.downloadFinished = true;
                return;
            }
            default:
        }
    }
}
