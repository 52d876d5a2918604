/*
 * Handles the server's answer to the launch-time config request. On failure it marks the server
 * unreachable, restores the cached info list, starts data initialization on a "DataInit" thread
 * and moves on to the main screen. On success it saves the config, caches the info list or falls
 * back to the cached one, and starts the same initialization. It then reads the dev or release
 * update keys and compares versions. A newer package of at least 1 MB is shown through a task
 * scheduled on the Android main thread; otherwise any downloaded MyComic.apk is deleted and the
 * follow-up task runs at once.
 */
package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.Info;
import com.qc.common.api.model.JsonData;
import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.AdActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import the.one.base.util.SpUtil;
import the.one.base.util.ToastUtil;

public final class UpdateCallback extends ApiCallback {
    public final AdActivity activity;

    public UpdateCallback(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public final void onFailure(String str) {
        TaskRunnable taskRunnable;
        Data.connectServer = false;
        // The failure message is kept in AdActivity's static field and read back for the toast.
        AdActivity.launchTarget = str;

        ToastUtil.show(LogBuilder.create("服务器连接失败:")
                .append(AdActivity.launchTarget).toString());

        // Falls back to the info list cached by an earlier successful response, which is null if
        // none was saved.
        String value = SpUtil.getInstance().getString("VALUE_INFO_JSON", null);
        ConfigStore.saveInfos(AppUtils.parseJsonList(value, Info.class));

        taskRunnable = new TaskRunnable(activity, 5);
        new Thread(taskRunnable, "DataInit").start();
        activity.adLoaded = true;
        activity.jumpToMain();
    }

    @Override
    public final void onResponse(JsonData succeed) throws IOException {
        Data.connectServer = true;
        Map<String, Object> data = succeed.getData();
        ConfigStore.saveConfig(data);

        List<Info> infoList;
        // The list is serialized back to JSON so that one string can be both parsed and cached.
        String infoJson = AppUtils.toJsonString(data.get("infoList"));
        infoList = AppUtils.parseJsonList(infoJson, Info.class);

        // Only a non-empty list overwrites the cache, so an empty reply from the server keeps the
        // last good list.
        if (!infoList.isEmpty()) {
            SpUtil.getInstance().putString("VALUE_INFO_JSON", infoJson);
        } else {
            infoJson = SpUtil.getInstance().getString("VALUE_INFO_JSON", null);
            infoList = AppUtils.parseJsonList(infoJson, Info.class);
        }

        // The version comes from the config just saved and is persisted, and is "-1" when the
        // config lacks it.
        String infoVersion = ConfigStore.getString("VALUE_INFO_VERSION", "-1");
        SpUtil.getInstance().putString("VALUE_INFO_VERSION", infoVersion);
        ConfigStore.saveInfos(infoList);

        TaskRunnable taskRunnable = new TaskRunnable(activity, 5);
        new Thread(taskRunnable, "DataInit").start();

        // This follow-up runs on every path: directly when there is nothing to show, in the catch
        // before the rethrow, or handed to the dialog task.
        TaskRunnable onUpdateChecked = new TaskRunnable(this, 6);
        // The labeled block lets each no-update check break out to the trailing run, while the
        // dialog path returns early.
        checkUpdate: {
            String url;
            boolean force;
            String content;
            String version;
            long size;
            try {
                String currentVersion = UpdateUtil.getVersionName(activity);
                // A newer release build replaces the dev channel
                if (UpdateUtil.isNewerVersion(currentVersion, ConfigStore.getString("APP_VERSION", null))) {
                    Data.devUpdate = false;
                }
                // Each channel prefers HTML tip text and uses the plain-text key when the HTML
                // value is empty or absent.
                if (Data.devUpdate) {
                    version = ConfigStore.getString("APP_VERSION_DEV", null);
                    url = ConfigStore.getString("APP_VERSION_DEV_URL", null);
                    content = ConfigStore.getString("TIP_CONTENT_DEV_HTML", "");
                    if ("".equals(content)) {
                        content = ConfigStore.getString("TIP_CONTENT_DEV", null);
                    }
                    force = Boolean.parseBoolean(ConfigStore.getString("APP_UPDATE_FORCE_DEV", "false"));
                } else {
                    version = ConfigStore.getString("APP_VERSION", null);
                    url = ConfigStore.getString("APP_VERSION_URL", null);
                    content = ConfigStore.getString("TIP_CONTENT_APP_HTML", "");
                    if ("".equals(content)) {
                        content = ConfigStore.getString("TIP_CONTENT_APP", null);
                    }
                    force = Boolean.parseBoolean(ConfigStore.getString("APP_UPDATE_FORCE", "false"));
                }
                // When the chosen version is not newer than the installed one, a previously
                // downloaded APK is stale and is removed.
                if (!UpdateUtil.isNewerVersion(currentVersion, version)) {
                    FileUtil.deleteFile(new File(Data.getDownloadPaths()[0], "MyComic.apk"));
                    break checkUpdate;
                }
                size = EntityHelper.remoteFileLength(url);
                // Packages under 1 MB are treated as invalid downloads
                if (size < 1048576L) {
                    FileUtil.deleteFile(new File(Data.getDownloadPaths()[0], "MyComic.apk"));
                    break checkUpdate;
                }
            } catch (Throwable throwable) {
                // Continuing the launch flow before rethrowing keeps a failed update check from
                // stalling startup.
                onUpdateChecked.run();
                throw throwable;
            }
            AdLaunchTask showDialog = new AdLaunchTask(activity, version, url, content, size, force, onUpdateChecked);
            // The dialog task carries onUpdateChecked, so the return below skips the trailing run.
            AndroidSchedulers.mainThread().scheduleDirect(showDialog);
            return;
        }
        onUpdateChecked.run();
    }
}
