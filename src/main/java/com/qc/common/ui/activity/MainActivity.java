/*
 * Main host activity that shows MyHomeFragment and runs a usage-time ad check. Handler message 0
 * on the main looper first fires 10 s after onCreate, or after onResume once the timer has
 * started, and then every 90 s. Each time it compares usage with configured thresholds and may
 * call showTimeLimitDialog. onPause and onDestroy remove the pending message, so the check only
 * runs while the activity is in the foreground. onResume also relaunches through LauncherActivity
 * when the daily "restart" mark returns false. Otherwise it uses a pending share code, either from
 * a launcher deep link or from the clipboard, to request a book list.
 */
package com.qc.common.ui.activity;

import app.core.AdLoader;
import app.core.ApiClient;
import app.core.AppUsageTracker;
import app.core.AppUtils;
import app.core.ConfigStore;
import app.core.DispatchRunnable2;
import app.core.DispatchTask;
import app.core.SkinHelper;
import app.core.SkinHelper2;
import app.core.SkipPurchaseClickListener;
import app.core.StringHelper;
import app.core.TaskRunnable;
import app.core.TaskRunnable2;
import app.core.DialogConfirmListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qc.common.MyBaseApplication;
import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.ui.fragment.MyHomeFragment;
import com.qc.common.util.AppUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import the.one.base.ui.activity.BaseFragmentActivity;
import the.one.base.ui.fragment.BaseFragment;
import the.one.base.util.ClipboardUtil;
import the.one.base.util.QMUIStatusBarHelper;
import the.one.base.util.SpUtil;
import the.one.base.util.ToastUtil;

public class MainActivity extends BaseFragmentActivity {
    /**
     * Set at the start of showTimeLimitDialog; while it is true, later calls return at once.
     */
    public boolean adDialogShown = false;
    /**
     * Records that onCreate enabled the usage check, so onResume knows whether to re-arm it.
     */
    public boolean timerStarted = false;
    public static final int DEFAULT_FLAG = 0;

    // 使用时长定时检查，随Activity生命周期启停
    public Handler adTimerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int mode = (int) SettingEnum.AD_APP_TIME_SHOW.value();
                if (mode == 1) {
                    boolean isActive = AppUsageTracker.active;
                    long accumulatedTime = SpUtil.getInstance().getLong("APP_USE_TIME", 0);
                    // While active, usage is the stored total plus time since the last activation.
                    // Example: 1,500,000 stored plus 400,000 live gives 1,900,000 ms. That exceeds
                    // the 1,800,000 ms first threshold when today is unmarked, but not the
                    // 3,600,000 ms threshold used when today is marked.
                    long currentUsageTime = isActive
                            ? accumulatedTime + (System.currentTimeMillis() - AppUsageTracker.lastActiveTime)
                            : accumulatedTime;
                    // Config values are concatenated into a string before parseLong, so a number
                    // or a numeric string both work. A non-numeric value throws
                    // NumberFormatException.
                    long threshold = AppUtil.isTodayMarked()
                            ? Long.parseLong(""+ ConfigStore.getConfig("AD_TIME_DELAY", 3600000L))
                            : Long.parseLong(""+ ConfigStore.getConfig("AD_TIME_FIRST", 1800000L));
                    if (currentUsageTime > threshold) {
                        showTimeLimitDialog(MainActivity.this);
                    }
                } else if (mode == 2 && !AppUtil.isTodayMarked()) {
                    showTimeLimitDialog(MainActivity.this);
                }
                // Re-arms itself every 90 s in every mode until the message is removed.
                sendEmptyMessageDelayed(0, 90000);
            }
        }
    };

    public static void showTimeLimitDialog(MainActivity activity) {
        // The flag is set before the skip checks, so even when ads are skipped this instance does
        // not try again.
        if (activity.adDialogShown) return;
        activity.adDialogShown = true;
        if (AppUtils.shouldSkipAd() || AppUtils.isAdDisabled("YOUR_AD_ID")) return;
        JSONObject adConfig = (JSONObject) ConfigStore.getConfig("ad", null);
        int money = adConfig != null ? adConfig.getIntValue("money") : 0;
        // markDailyOnce is the left operand and runs on every call that gets this far, even when
        // the balance is 2 or more. Only a true result combined with a balance below 2 goes
        // straight to the reward ad.
        if (AppUtil.markDailyOnce("adPreDialog") && money < 2) {
            AdLoader.showRewardOrElse(activity, "TAG_REWARD_TIME", new TaskRunnable2(activity, 9), new DispatchRunnable2(activity, 8));
            return;
        }
        String msg = StringHelper.concat(
                "您今日使用时长已达上限，观看一段视频广告后可继续使用软件。\n\n" +
                "【规则说明】\n" +
                "• 每日使用时长超过一定时间后触发\n" +
                "• 观看广告后可继续使用软件\n" +
                "• 消耗2漫币可跳过本次广告\n\n" +
                "【获取漫币】\n" +
                "• 观看视频广告可获得漫币奖励\n" +
                "• 前往\"个人中心-广告配置\"页面查看\n\n" +
                "当前漫币：", money);
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity)
                .setSkinManager(SkinHelper.getSkinManager(activity))
                .setTitle("温馨提示");
        builder.setMessage(msg);
        // The skip action appears only when the balance covers the cost of 2 stated in the
        // message.
        if (money >= 2) {
            builder.addAction(0, "跳过(消耗漫币)", 2, new SkipPurchaseClickListener(activity));
        }
        builder.addAction("观看广告", new DialogConfirmListener(activity));
        // The dialog cannot be cancelled, so the user must pick one of the actions.
        builder.show().setCancelable(false);
    }

    public static void showRewardAd(MainActivity activity) {
        Objects.requireNonNull(activity);
        AdLoader.showRewardOrElse(activity, "TAG_REWARD_TIME", new TaskRunnable2(activity, 9), new DispatchRunnable2(activity, 8));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyBaseApplication.registerActivity(this);

        // 设置状态栏颜色
        if (SkinHelper2.currentSkinData().darkStatusBar) {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }

        if (Data.autoSave) {
            setRequestedOrientation((int) SettingEnum.SCREEN_ORIENTATION.value());
        }

        // 检查广告开关
        if (AppUtils.shouldSkipAd()) return;
        if (AppUtils.isAdDisabled("YOUR_AD_ID")) return;

        // 如果开启了使用时长广告，则启动定时检查
        if (Data.connectServer) {
            // A missing setting defaults to "true". Any value other than "true", ignoring case,
            // disables the check.
            boolean adAppTimeOpen = Boolean.parseBoolean(ConfigStore.getConfig("AD_TIME_OPEN", "true"));
            if (adAppTimeOpen) {
                this.timerStarted = true;
                // Pending messages are removed before sending, so at most one check chain runs.
                adTimerHandler.removeMessages(0);
                adTimerHandler.sendEmptyMessageDelayed(0, 10000);
            }
        }
    }

    @Override
    public final void onDestroy() {
        adTimerHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && "PersonAdFragment".equals(intent.getStringExtra("targetFragment"))) {
            // Only an intent targeting PersonAdFragment schedules the task, after 500 ms on the
            // main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this, 7), 500);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        adTimerHandler.removeMessages(0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The relaunch path returns before the timer and share-code handling.
        if (!AppUtil.markDailyOnce("restart")) {
            // 重启APP
            MyBaseApplication.finishAllActivities();
            startActivity(new Intent(this, LauncherActivity.class));
            return;
        }
        // 恢复使用时长统计计时器
        if (timerStarted) {
            adTimerHandler.removeMessages(0);
            adTimerHandler.sendEmptyMessageDelayed(0, 10000);
        }
        // 检测剪贴板数据
        if (Data.lastName != null) {
            loadBookListByCode();
        } else {
            String clipData = ClipboardUtil.getClipData(this);
            if (clipData != null && !clipData.isEmpty()) {
                Data.lastName = AppUtil.extractShareCode(clipData);
                if (Data.lastName != null) {
                    ClipboardUtil.clearClip(this);
                    loadBookListByCode();
                }
            }
        }
    }

    @Override
    public final BaseFragment getFirstFragment() {
        return new MyHomeFragment();
    }

    /**
     * Depth-first, parent before children, appending to result; a null fragment adds nothing.
     */
    public final void collectFragments(Fragment fragment, List<Fragment> result) {
        if (fragment != null) {
            result.add(fragment);
            if (fragment.getChildFragmentManager() != null) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    collectFragments(child, result);
                }
            }
        }
    }

    public final void loadBookListByCode() {
        String shareCode = Data.lastName;
        if (shareCode == null) return;
        // The code is cleared before validation, so an invalid or failed code is not retried on
        // the next resume.
        Data.lastName = null;
        // Requires exactly 6 word characters (letters, digits or underscore). For example,
        // "ab12_Z" passes, while "ab12-Z" or a 7-character code fails.
        boolean validFormat = shareCode.length() == 6 && shareCode.matches("[\\w]+");
        if (!validFormat) {
            ToastUtil.show("书单链接格式有误！");
            return;
        }
        ApiCallback callback = new ImportCallback(this);
        Map paramMap = ApiClient.buildParams(null);
        paramMap.put("code", shareCode);
        ApiClient.request("/v3/user/selectBookList", paramMap, callback);
    }

    /** Answer of the book-list request: the list is offered for import on the main thread. */
    public static final class ImportCallback extends ApiCallback {
        public final MainActivity activity;

        public ImportCallback(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(JsonData response) throws IOException {
            // Both fields are read from the response data and passed, with this callback, to a
            // DispatchTask on the main-thread scheduler. A missing field arrives there as null.
            JSONObject collection = (JSONObject) response.getData().get("collection");
            JSONArray infoList = (JSONArray) response.getData().get("infoList");
            AndroidSchedulers.mainThread().scheduleDirect(
                    new DispatchTask(this, infoList, collection, 3));
        }

        @Override
        public void onFailure(String errorMsg) {
            // On failure the server's message is shown as a toast, and nothing is retried.
            ToastUtil.show(errorMsg);
        }
    }
}
