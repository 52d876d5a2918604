/*
 * Packs many unrelated deferred tasks into one Runnable. The constructor stores a target and an
 * action code, and run() casts the target to the type that code expects and performs that task
 * once. Each code must be paired with a target of the matching type, or the cast throws
 * ClassCastException. Every code outside 0–20, negatives included, falls to the default branch,
 * which saves an Entity. Codes 2 and 8 do nothing.
 */
package app.core;

import com.qc.common.ui.fragment.DismissClickListener;
import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.google.common.util.concurrent.ListenableFuture;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab.ScopeCarouselView2;
import com.byazt.ng.uj;
import com.luck.picture.lib.PictureSelectorActivity;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.security.SecurityHelper;
import com.qc.common.ui.activity.LauncherActivity;
import com.qc.common.ui.activity.VideoPlayerActivity;
import com.qc.common.ui.fragment.BaseReaderFragment;
import com.qc.common.ui.fragment.LoginFragment;
import com.qc.common.ui.fragment.NovelPageReaderFragment;
import com.qc.common.ui.fragment.PersonAdFragment;
import com.qc.common.ui.fragment.PersonDBFragment;
import com.qc.common.ui.fragment.PersonFragment;
import com.qc.common.ui.fragment.PersonShareFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.litepal.LitePal;

import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.SpUtil;
import the.one.base.util.ToastUtil;

import xin.mycomic.common.model.Entity;

/** Runs one of several deferred actions on its target, chosen by the action code. */
public final class MultiActionRunnable implements Runnable {
    /**
     * Chooses the branch in run().
     */
    public final int action;
    /**
     * Untyped and cast separately in each branch. A null target fails in most branches; case 19
     * checks for null, and cases 2 and 8 never read it.
     */
    public final Object target;

    /**
     * The target comes first and the action code second.
     */
    public MultiActionRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Only cases 15 and 17 use these two locals; they are declared before the switch because
        // switch cases share one scope.
        int cooldownCount = 0;
        String message = null;
        switch (this.action) {
            case 0:
                // = DeferrableSurfaces' surfaceListWithTimeout cancel lambda: cancels the surface-list future
                ((ListenableFuture) this.target).cancel(true);
                return;
            case 1:
                ((ContentLoadingProgressBar) this.target).hide();
                return;
            case 2:
                // media3 1.8.0: the detach-time surface release is private (lambda$onDetachedFromWindow$0,
                // reached only from the protected onDetachedFromWindow); no public member does it.
                // SphericalGLSurfaceView.a((SphericalGLSurfaceView) this.target);
                return;
            case 3:
                // Cases 3 to 7 only cast the target and pass it on, so a target of the wrong type
                // fails at the cast.
                ScopeCarouselView2.f((ScopeCarouselView2) this.target);
                return;
            case 4:
                com.beizi.fusion.y.b((com.beizi.fusion.y) this.target);
                return;
            case 5:
                com.byazt.ng.a_2.b((uj) this.target);
                return;
            case 6:
                com.byazt.qe.ve.e((com.byazt.qe.ve) this.target);
                return;
            case 7:
                ((com.byazt.tjo.c) this.target).tt();
                return;
            case 8:
                // pictureselector v2.7.3-rc10: this is PictureSelectorActivity.onAudioOnClick's delayed
                // stop(path); its path field and outer instance are private/synthetic, so the public
                // stop(String) cannot be reached from the listener object.
                // PictureSelectorActivity.c selectorTask = (PictureSelectorActivity.c) this.target;
                // selectorTask.this$0.Z(selectorTask.a);
                return;
            case 9:
                SkinHelper2.SkinListener skinListener = (SkinHelper2.SkinListener) this.target;
                SkinHelper skinHelper = SkinHelper2.skinManager;
                boolean isDiyModeOn = ((Boolean) SettingEnum.IS_SKIN_DIY_OPEN.value()).booleanValue();
                // The flag is pushed before onSkinOn or onSkinOff, so the listener already holds
                // the current setting when either callback runs.
                skinListener.setDiyEnabled(isDiyModeOn);
                if (isDiyModeOn) {
                    skinListener.onSkinOn();
                    return;
                } else {
                    skinListener.onSkinOff();
                    return;
                }
            case 10:
                LauncherActivity launcherActivity = (LauncherActivity) this.target;
                LinkedHashMap descriptions = LauncherActivity.permissionDescriptions;
                Objects.requireNonNull(launcherActivity);
                try {
                    // The Java-level check runs first, and the native check runs only if it
                    // passes. Each failure schedules a check with a message naming the layer that
                    // failed. An exception from either check ends this branch without scheduling
                    // anything.
                    if (!SignatureUtil.isOfficialSignature(launcherActivity)) {
                        PiracyChecker.scheduleCheck("Unofficial signature detected (Java layer)");
                        return;
                    } else if (!SecurityHelper.verifySignature()) {
                        PiracyChecker.scheduleCheck("Signature verification failed (Native layer)");
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            case 11:
                ((VideoPlayerActivity) this.target).gestureHintLayout.setVisibility(8);
                return;
            case 12:
                BaseReaderFragment baseReaderFragment = (BaseReaderFragment) this.target;
                // An interstitial is shown only while ads are enabled and the fragment still has
                // an activity. Each showing schedules the next one 180000 ms (three minutes)
                // later. A null activity skips that rescheduling, so the cycle ends there.
                if (baseReaderFragment.interAdEnabled) {
                    Activity activity = baseReaderFragment._mActivity;
                    if (activity != null) {
                        ReflectUtil.invokeStatic("showInterAd", new Class[]{Activity.class}, activity);
                        baseReaderFragment.scheduleInterAd(180000L);
                        return;
                    }
                    return;
                }
                return;
            case 13:
                LoginFragment loginFragment = (LoginFragment) this.target;
                // A back press is ignored while a login is in progress.
                if (!loginFragment.isLoggingIn) {
                    loginFragment.onBackPressed();
                    return;
                }
                return;
            case 14:
                NovelPageReaderFragment noveReader = (NovelPageReaderFragment) this.target;
                noveReader.updateCurrentPosition();
                return;
            case 15:
                PersonAdFragment personAdFragment = (PersonAdFragment) this.target;
                Objects.requireNonNull(personAdFragment);
                long currentTime = System.currentTimeMillis();
                // The daily count goes up by one on every reward, whatever the cooldown state.
                int adCurrentDayWatchAdCount = SpUtil.getInstance().getInt("watchAdDailyCount", 0) + 1;
                SpUtil.getInstance().putInt("watchAdDailyCount", adCurrentDayWatchAdCount);
                long watchAdLastGetTime = SpUtil.getInstance().getLong("watchAdLastGetTime", 0);
                // Rewards claimed less than five minutes apart count towards the cooldown
                if (watchAdLastGetTime <= 0 || currentTime - watchAdLastGetTime >= 300000) {
                    // The first claim, or one at least 300000 ms (five minutes) after the last,
                    // starts the streak at 1, not 0, so that claim counts.
                    SpUtil.getInstance().putInt("watchAdCooldownCount", 1);
                } else {
                    cooldownCount = SpUtil.getInstance().getInt("watchAdCooldownCount", 0) + 1;
                    SpUtil.getInstance().putInt("watchAdCooldownCount", cooldownCount);
                    // Example: with claims at minutes 0, 1, 2 and 3, the count goes 1, 2, 3, 4.
                    // The fourth claim records the cooldown start and resets the count to 0.
                    if (cooldownCount >= 4) {
                        SpUtil.getInstance().putLong("watchAdCooldownTime", currentTime);
                        SpUtil.getInstance().putInt("watchAdCooldownCount", 0);
                    }
                }
                // The last-claim time is updated after the cooldown comparison, because that
                // comparison needs the previous time.
                SpUtil.getInstance().putLong("watchAdLastGetTime", currentTime);
                // The counters above are written even when there is no ad config; only the money
                // request is skipped.
                if (personAdFragment.adConfig != null) {
                    ApiClient.requestByKey("reward_money", new RewardMoneyCallback(personAdFragment));
                    return;
                }
                return;
            case 16:
                PersonDBFragment.ClearCacheListener clearCacheListener = (PersonDBFragment.ClearCacheListener) this.target;
                Objects.requireNonNull(clearCacheListener);
                boolean dropped;
                try {
                    DatabaseMaintenance.ensureDatabase();
                    // IF EXISTS makes an already-missing table count as success. Any exception,
                    // including one from ensureDatabase, sets dropped to false.
                    LitePal.getDatabase().execSQL("DROP TABLE IF EXISTS cachedata");
                    dropped = true;
                } catch (Exception e) {
                    dropped = false;
                }
                // The drop runs on the calling thread; only the result is posted to the main
                // thread for the listener.
                AndroidSchedulers.mainThread().scheduleDirect(new ClearCacheResultTask(clearCacheListener, dropped));
                return;
            case 17:
                PersonFragment personFragment = (PersonFragment) this.target;
                Objects.requireNonNull(personFragment);
                // A prompt is considered only when the auto backup tip setting is on, the server
                // is connected and a user is logged in.
                if (((Boolean) SettingEnum.IS_AUTO_TIP_BACKUP.value()).booleanValue() && Data.connectServer) {
                    if (personFragment.currentUser != null) {
                        // With no local chapters, a restore prompt appears if either a manual or
                        // an automatic backup time is stored.
                        if (((ArrayList) ChapterHelper.findAll()).isEmpty()) {
                            String uploadTime = ConfigStore.getString("FILE_DB_TIME_FORMAT", null);
                            String autoUploadTime = ConfigStore.getString("FILE_DB_AUTO_TIME_FORMAT", null);
                            if (uploadTime != null || autoUploadTime != null) {
                                message = "检测到账号存在备份数据，是否前往恢复数据？";
                            }
                        } else {
                            String uploadTime2 = ConfigStore.getString("FILE_DB_TIME_FORMAT", null);
                            // With local chapters, only the manual backup time is checked. If none
                            // exists, the user is asked to back up, because uninstalling would
                            // lose the data.
                            if (uploadTime2 == null) {
                                message = "检测到账号暂无备份数据，后续卸载软件将导致当前数据丢失，是否前往备份数据？";
                            } else {
                                String nowTime = DateFormatUtils.formatDateTime(new Date());
                                // Both timestamps are compared with everything from the last '-'
                                // onward removed, and the prompt appears when those prefixes
                                // differ. This relies on both strings containing '-', since
                                // substring(0, -1) would throw.
                                if (!Objects.equals(uploadTime2.substring(0, uploadTime2.lastIndexOf("-")), nowTime.substring(0, nowTime.lastIndexOf("-")))) {
                                    message = "检测到账号距上一次备份数据已经过一段时间，是否前往备份数据？";
                                }
                            }
                        }
                        if (message != null) {
                            // The dialog cannot be cancelled, so the user has to choose: Cancel
                            // only dismisses it, and Confirm is handled by
                            // PersonDialogClickListener.
                            QMUIDialogUtil.showPositiveDialog(personFragment._mActivity, "", message, "取消", new DismissClickListener(), "确定", new PersonDialogClickListener(personFragment)).setCancelable(false);
                            return;
                        }
                        return;
                    }
                }
                return;
            case 18:
                PersonShareApiCallback shareUpdateCallback = (PersonShareApiCallback) this.target;
                // After a successful share update, the loading dialog is closed, a success toast
                // is shown and the share list is fetched again with empty parameters.
                shareUpdateCallback.fragment.hideLoadingDialog();
                ToastUtil.show("更新成功");
                PersonShareFragment personShareFragment = shareUpdateCallback.fragment;
                personShareFragment.showLoadingPage();
                ApiClient.post("/v3/user/selectShareList", ApiClient.buildParams(null), new ShareListCallback(personShareFragment));
                return;
            case 19:
                View button = (CompoundButton) this.target;
                if (button != null) {
                    // Re-enables the button; a null target is skipped.
                    button.setEnabled(true);
                    return;
                }
                return;
            case 20:
                View view = (View) this.target;
                // Animates the view back to full size over 150 ms.
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
                return;
            default:
                Entity entity = (Entity) this.target;
                // The entity is saved only when it has info. A missing title is taken from info,
                // and a missing date becomes now.
                DatabaseMaintenance.ensureDatabase();
                if (entity.getInfo() != null) {
                    if (entity.getTitle() == null && entity.getInfo().getTitle() != null) {
                        entity.setTitle(entity.getInfo().getTitle());
                    }
                    if (entity.getDate() == null) {
                        entity.setDate(new Date());
                    }
                    // Unlike title and date, the author is always overwritten from info, even with
                    // null.
                    entity.setAuthor(entity.getInfo().getAuthor());
                    // LitePal updates rows whose title matches, or inserts a new row when none
                    // does, so entities sharing a title overwrite one another.
                    entity.saveOrUpdate("title = ?", entity.getTitle());
                    return;
                }
                return;
        }
    }
}
