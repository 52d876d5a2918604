/*
 * Runs one of many unrelated UI and maintenance jobs chosen by taskId, casting target to the type
 * that job expects; a mismatched pair fails with ClassCastException only when run executes. Jobs
 * include hiding a progress bar, source loading and auto-backup rotation for AdActivity, a
 * data-pack update check, fragment navigation, an ad-free video unlock, a scan of the download
 * folders, and presenter-to-view result delivery. Some jobs post follow-up runnables to the main
 * thread or start API requests. Ids outside 0 to 22 clean up an OkHttp connection pool.
 */
package app.core;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.Player;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab.ScopeCarouselView2;
import com.luck.picture.lib.PicturePlayAudioActivity;
import com.qc.common.api.model.JsonData;
import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.AdActivity;
import com.qc.common.ui.activity.MainActivity;
import com.qc.common.ui.activity.VideoPlayerActivity;
import com.qc.common.ui.fragment.BaseReaderFragment;
import com.qc.common.ui.fragment.ChapterFragment;
import com.qc.common.ui.fragment.DownloadListFragment;
import com.qc.common.ui.fragment.LoginFragment;
import com.qc.common.ui.fragment.NovelReaderFragment;
import com.qc.common.ui.fragment.PersonAdFragment;
import com.qc.common.ui.fragment.PersonShareFragment;
import com.qc.common.ui.fragment.ShelfFragment;
import com.qc.common.ui.presenter.SearchPresenter;
import com.qc.common.ui.presenter.ShelfPresenter;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.internal.connection.RealConnectionPool;

import the.one.base.ui.fragment.BaseGroupListFragment;
import the.one.base.util.ToastUtil;

import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;

/**
 * Immutable pair of job id and target; the id fixes which class target must be, so callers must
 * pass matching values.
 */
public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public TaskRunnable(Object obj, int taskId) {
        this.taskId = taskId;
        this.target = obj;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 0:
                ((ContentLoadingProgressBar) target).hide();
                return;
            case 1:
                // media3 1.8.0: HlsSampleStreamWrapper.Callback is package-private; no public member does this.
                // ((androidx.media3.exoplayer.hls.HlsSampleStreamWrapper.Callback) target).onPrepared();
                return;
            case 2:
                ScopeCarouselView2.d((ScopeCarouselView2) target);
                return;
            case 3:
                com.byazt.widget.DeferredAction.execute((com.byazt.widget.DeferredAction) target);
                return;
            case 4:
                PicturePlayAudioActivity picturePlayAudioActivity = (PicturePlayAudioActivity) target;
                // pictureselector v2.7.3-rc10: initPlayer(audio_path) is private; no public equivalent.
                // picturePlayAudioActivity.N(picturePlayAudioActivity.o);
                return;
            // Steps run in order on the calling thread: wait for the ad preload, load sources,
            // wait again, refresh chapters if not resumed, make a first database backup, trim old
            // automatic backups, and finally set Data.backupRunning.
            case 5:
                final AdActivity activity = (AdActivity) target;
                Objects.requireNonNull(activity);
                activity.waitUntil(new AdPreloadTask(activity));
                // When paused, sources are configured under the SourceRegistry class lock. Closed
                // sources are applied first, then the SOURCE_INDEX_CONFIG string (default ",") is
                // applied with arguments 1, 2 and 3, and refreshCount is bumped. Otherwise both
                // full reloads run without that lock.
                if (activity.paused) {
                    synchronized (SourceRegistry.class) {
                        SourceRegistry.applyClosedSources();
                        String template = ConfigStore.getString("SOURCE_INDEX_CONFIG", ",");
                        SourceRegistry.applyIndexConfig(template, 1);
                        SourceRegistry.applyIndexConfig(template, 2);
                        SourceRegistry.applyIndexConfig(template, 3);
                        SourceRegistry.refreshCount++;
                    }
                } else {
                    SourceRegistry.reloadSources();
                    SourceRegistry.reloadAll();
                }
                activity.waitUntil(new ActivityFlagSupplier(activity));
                if (!activity.resumed) {
                    ChapterHelper.refresh();
                }
                String backupDbName = DatabaseMaintenance.makeBackupName();
                File backupFile = new File(backupDbName);
                // A backup is made only when the file named by makeBackupName is absent and
                // ChapterHelper has entries. The name is computed a second time, after
                // resetUseTime, and that second name is the copy target for comic.db.
                if (!backupFile.exists() && !ChapterHelper.getAll().isEmpty()) {
                    AppUsageTracker.resetUseTime();
                    String backupDbName2 = DatabaseMaintenance.makeBackupName();
                    FileUtil.copyFile(activity.getDatabasePath("comic.db"), FileUtil.createFile(backupDbName2));
                    DatabaseMaintenance.backupDatabase(activity);
                }
                try {
                    // 只保留最近的5个自动备份，超出时删除最旧的
                    File file2 = new File(Data.getAutoBackupPaths()[0]);
                    File[] listFiles = file2.listFiles();
                    // Each pass finds the file with the smallest lastModified, keeping the first
                    // one seen on ties, deletes it and lists again. For example, 7 files lead to
                    // two passes that delete the two oldest. A failed delete ends the loop so it
                    // cannot spin. A missing folder makes listFiles return null, whose length
                    // throws and is caught below.
                    while (listFiles.length > 5) {
                        long lastModified = listFiles[0].lastModified();
                        int oldestIndex = 0;
                        for (int index = 1; index < listFiles.length; index++) {
                            File file3 = listFiles[index];
                            if (file3.lastModified() < lastModified) {
                                lastModified = file3.lastModified();
                                oldestIndex = index;
                            }
                        }
                        if (!listFiles[oldestIndex].delete()) {
                            break;
                        }
                        listFiles = file2.listFiles();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set after every earlier step, even when rotation threw.
                Data.backupRunning = true;
                return;
            // taskRunnable2 with code 8 is the continuation. It runs directly when no download
            // starts; otherwise it is handed to downloadDataPack inside a RunnableCallback.
            case 6:
                UpdateCallback updateCallback = (UpdateCallback) target;
                AdActivity activity2 = updateCallback.activity;
                TaskRunnable2 taskRunnable2 = new TaskRunnable2(updateCallback, 8);
                Objects.requireNonNull(activity2);
                String localVersion = UpdateUtil.getLocalApkVersion(activity2);
                String remoteVersion = ConfigStore.getString("SOURCE_LIB_VERSION_V2", null);
                String forceUpdateStr = ConfigStore.getString("SOURCE_LIB_UPDATE_FORCE", "false");
                boolean forceUpdate = Boolean.parseBoolean(forceUpdateStr);

                // 判断是否需要更新：
                // 1. 本地版本不存在或为默认版本，或者
                // 2. 强制更新且远程版本比本地版本新
                boolean needUpdate = false;
                // For example, local v0.0 or a missing version always updates. Local v1.2 updates
                // only when SOURCE_LIB_UPDATE_FORCE parses as true and isNewerVersion reports the
                // remote as newer; parseBoolean accepts only "true", ignoring case.
                if (localVersion == null || "v0.0".equals(localVersion)) {
                    needUpdate = true;
                } else if (forceUpdate && UpdateUtil.isNewerVersion(localVersion, remoteVersion)) {
                    needUpdate = true;
                }

                boolean updateStarted = false;
                if (needUpdate) {
                    String packUrl = ConfigStore.getString("SOURCE_LIB_URL_V2", null);
                    if (UpdateUtil.downloadDataPack(activity2, packUrl, new RunnableCallback(taskRunnable2, 0))) {
                        updateStarted = true;
                    }
                }

                // When downloadDataPack returns false, or no update was needed, the continuation
                // runs right away on this thread.
                if (!updateStarted) {
                    taskRunnable2.run();
                }
                return;
            // The fragment is added over the content container, and its tag and back-stack name
            // are both PersonAdFragment, so Back removes it.
            case 7:
                MainActivity mainActivity = (MainActivity) target;
                Objects.requireNonNull(mainActivity);
                PersonAdFragment personAdFragment = new PersonAdFragment();
                FragmentTransaction beginTransaction = mainActivity.getSupportFragmentManager().beginTransaction();
                beginTransaction.add(mainActivity.getContextViewId(), personAdFragment, "PersonAdFragment");
                beginTransaction.addToBackStack("PersonAdFragment");
                beginTransaction.commit();
                return;
            case 8:
                VideoPlayerActivity videoPlayerActivity = ((VideoPlayerCallback) target).activity;
                Objects.requireNonNull(videoPlayerActivity);
                // 21600000 ms is 6 hours, matching the toast. savedUrl keeps its previous value
                // when content or its URL is null.
                VideoPlayerActivity.savedPosition = System.currentTimeMillis() + 21600000L;
                if (videoPlayerActivity.content != null && videoPlayerActivity.content.getUrl() != null) {
                    VideoPlayerActivity.savedUrl = videoPlayerActivity.content.getUrl();
                }
                // The play-time counter and the restore flag are cleared before playback resumes;
                // a null player skips only the play call.
                videoPlayerActivity.accumulatedPlayTime = 0L;
                videoPlayerActivity.progressRestored = false;
                Player player = videoPlayerActivity.player;
                if (player != null) {
                    player.play();
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(videoPlayerActivity, "已消耗3漫币，6小时内可免广告观看", 0).show();
                return;
            case 9:
                BaseReaderFragment baseReaderFragment = (BaseReaderFragment) target;
                // The banner is shown, and the next refresh scheduled 10000 ms later, only while
                // banners are enabled and an activity is attached. Otherwise nothing is scheduled
                // here, so the refresh stops.
                if (baseReaderFragment.bannerEnabled && baseReaderFragment._mActivity != null) {
                    Activity activity3 = baseReaderFragment._mActivity;
                    ViewGroup viewGroup = baseReaderFragment.bannerContainer;
                    ReflectUtil.invokeStatic("showBannerAd", new Class[]{Activity.class, ViewGroup.class}, activity3, viewGroup);
                    baseReaderFragment.refreshBannerDelayed(10000L);
                    return;
                }
                return;
            case 10:
                ChapterFragment chapterFragment = (ChapterFragment) target;
                chapterFragment.updateTagIndicators();
                return;
            // Groups entity infos by the name of each source folder under the three type folders.
            // Infos that read as null are skipped and kept on disk.
            case 11:
                BaseGroupListFragment downloadFragment = (DownloadListFragment) target;
                Objects.requireNonNull(downloadFragment);
                HashSet runningTasks = DownloadHelper.runningTasks;
                LinkedHashMap<String, List<EntityInfo>> groups = new LinkedHashMap<>();
                // The type folders (Comic, Novel, Video) hold title/sourceId folders (see
                // EntityHelper.entityDirPath); getDownloadPaths() has only their parent, so the
                // loop read past its end.
                String[] downloadPaths = Data.getDownloadSubPaths();
                // getDownloadSubPaths returns the three entries. This indexing sits outside the
                // try.
                for (int dirIndex = 0; dirIndex < 3; dirIndex++) {
                    File dir = new File(downloadPaths[dirIndex]);
                    if (dir.exists() && dir.isDirectory()) {
                        try {
                            // A null from either listFiles call throws inside the try, which
                            // abandons the rest of that type folder but not the others.
                            for (File sourceDir : dir.listFiles()) {
                                if (!sourceDir.isDirectory()) {
                                    continue;
                                }
                                String name = sourceDir.getName();
                                ArrayList<EntityInfo> list = new ArrayList<>();
                                for (File entityDir : sourceDir.listFiles()) {
                                    EntityInfo info = DownloadHelper.readEntityInfo(entityDir.getAbsolutePath());
                                    // Entities without chapters, and source folders left empty,
                                    // are deleted only while no download task runs. During
                                    // downloads they stay, and an empty folder still gets a group.
                                    if (info != null) {
                                        // 没有章节且没有正在下载的任务时删除空目录
                                        if (info.getChapterInfoList().isEmpty() && DownloadHelper.runningTasks.isEmpty()) {
                                            FileUtil.deleteFile(entityDir);
                                        } else {
                                            list.add(info);
                                        }
                                    }
                                }
                                if (list.isEmpty() && DownloadHelper.runningTasks.isEmpty()) {
                                    FileUtil.deleteFile(sourceDir);
                                } else {
                                    // groups is keyed by folder name alone, so a same-named source
                                    // folder under a later type folder replaces the earlier
                                    // group's list while keeping its first position.
                                    groups.put(name, list);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                for (Map.Entry<String, List<EntityInfo>> entry : groups.entrySet()) {
                    String key = entry.getKey();
                    List<EntityInfo> value = entry.getValue();
                    if (!value.isEmpty()) {
                        QMUICommonListItemView[] views = new QMUICommonListItemView[value.size()];
                        int viewIndex = 0;
                        for (EntityInfo info : value) {
                            // The title comes from the group key, so every row in a group shows
                            // the same title. Keys over 8 chars are cut to 8 plus "...", so
                            // "ABCDEFGHIJ" becomes "ABCDEFGH...".
                            String title = key != null ? key.length() > 8 ? key.substring(0, 8) + "..." : key : "";
                            String path = DownloadHelper.getEntityPath(info);
                            StringBuilder builder = StringBuilders.newBuilder("【");
                            // An unregistered source id passes null as the name between the
                            // brackets.
                            Source source = SourceRegistry.getSource(info.getSourceId());
                            views[viewIndex] = downloadFragment.CreateDetailItemView(StringConcat.appendAll(builder,
                                    source != null ? source.getSourceName() : null, "】", title), FileUtil.getDirectorySizeText(path), true);
                            views[viewIndex].setTag(path);
                            viewIndex++;
                        }
                        // Each non-empty group's rows reach the main thread as one ItemsRunnable
                        // with code 5; the scan and view creation run on whatever thread calls
                        // run.
                        AndroidSchedulers.mainThread().scheduleDirect(new ItemsRunnable(downloadFragment, key, views, 5));
                    }
                }
                // Queued on the main thread after every group post, so code 12 follows the item
                // runnables.
                AndroidSchedulers.mainThread().scheduleDirect(new FragmentRunnable(downloadFragment, 12));
                return;
            case 12:
                LoginFragment loginFragment = (LoginFragment) target;
                // The flag is set before login() so that call sees it as automatic.
                loginFragment.autoLogin = true;
                loginFragment.login();
                return;
            case 13:
                NovelReaderFragment novelReaderFragment = (NovelReaderFragment) target;
                // The cast truncates: screenHeight 2000 gives 1400 and 1999 gives 1399. A 1600 px
                // panel then shrinks to 1400 and is laid out again; shorter panels are left alone.
                int maxHeight = (int) (novelReaderFragment.screenHeight * 0.7d);
                if (novelReaderFragment.bottomPanel.getHeight() > maxHeight) {
                    novelReaderFragment.panelHeight = maxHeight;
                    novelReaderFragment.bottomPanel.getLayoutParams().height = maxHeight;
                    novelReaderFragment.bottomPanel.requestLayout();
                    return;
                }
                return;
            case 14:
                // No class in the tree holds a RefreshCallback or creates this case; its presenter's reload is unknown.
                // ((RefreshCallback) target).presenter.reload();
                return;
            case 15:
                ((ShareListCallback) target).fragment.showContentPage();
                return;
            // After the delete succeeds, the dialog is hidden, the toast shown, and the page
            // switched to loading. The share list is then requested again with a fresh
            // ShareListCallback and no extra parameters.
            case 16:
                ShareCallback shareCallback = (ShareCallback) target;
                shareCallback.fragment.hideLoadingDialog();
                ToastUtil.show("删除成功");
                PersonShareFragment personShareFragment = shareCallback.fragment;
                personShareFragment.showLoadingPage();
                ShareListCallback shareListCallback = new ShareListCallback(personShareFragment);
                ApiClient.post("/v3/user/selectShareList", ApiClient.buildParams(null), shareListCallback);
                return;
            case 17:
                TextView searchButton = (QMUIRoundButton) target;
                searchButton.setTextColor(ApiClient.primaryColor);
                return;
            case 18:
                ShelfFragment.ModeCallback modeCallback = (ShelfFragment.ModeCallback) target;
                modeCallback.fragment.titleView.setTextColor(ApiClient.primaryColor);
                SkinHelper2.setViewsPrimaryTint(modeCallback.fragment.titleView);
                // QMUI 2.0.1: the title is a QMUIQQFaceView, which has no compound drawables to tint.
                // Drawable[] compoundDrawables = modeCallback.fragment.titleView.getCompoundDrawables();
                // // Only the left drawable is tinted. All four are set again so the change is
                // // applied.
                // if (compoundDrawables.length > 0 && compoundDrawables[0] != null) {
                // compoundDrawables[0].setTint(ApiClient.primaryColor);
                // modeCallback.fragment.titleView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
                // return;
                // }
                return;
            case 19:
                PersonAdApiCallback clearViewCallback = (PersonAdApiCallback) target;
                // Views are cleared only while the presenter still has one attached; a detached
                // presenter is skipped without error.
                if (clearViewCallback.presenter.isViewAttached()) {
                    clearViewCallback.presenter.getView().bind(null);
                    return;
                }
                return;
            case 20:
                ToastUtil.show(((JsonData) target).getMessage());
                return;
            case 21:
                SearchPresenter searchPresenter = (SearchPresenter) target;
                // results and sourceNames are passed as copies, so later changes in the presenter
                // do not reach the view's lists. In task 22, updatedEntities is passed as is.
                if (searchPresenter.isViewAttached()) {
                    ((SearchResultListener) searchPresenter.getView()).onSearchResult(new ArrayList<>(searchPresenter.results), searchPresenter.matchedCount, new ArrayList<>(searchPresenter.sourceNames));
                    return;
                }
                return;
            case 22:
                ShelfPresenter shelfPresenter = (ShelfPresenter) target;
                if (shelfPresenter.isViewAttached()) {
                    ((ShelfUpdateListener) shelfPresenter.getView()).onShelfUpdated(shelfPresenter.updatedEntities);
                    return;
                }
                return;
            // Any unlisted id, negative ones included, treats target as an OkHttp
            // RealConnectionPool and runs cleanup at the current nanoTime.
            default:
                ((RealConnectionPool) target).cleanup(System.nanoTime());
                return;
        }
    }
}
