/*
 * Splash screen that waits for two flags, adLoaded and initDone, before opening MainActivity, and
 * keeps the screen up for at least three seconds measured from onCreate. onCreate records the
 * start time and then takes one of two paths. If there is no comic.db and the legacy app is
 * detected, it asks about data migration. Otherwise it goes straight to loadUserInit, which sends
 * the init request and starts a background thread. jumpToMain returns early until both flags are
 * set. The first call that finds them set clears pendingJump, so any later call returns at once.
 */
package com.qc.common.ui.activity;

import app.core.AdLoader;
import app.core.ApiClient;
import core.BackgroundInitTask;
import core.CallbackTask;
import core.DialogActionDispatcher;
import app.core.LegacyAppMigrator;
import core.MigrationActionListener;
import app.core.SkinHelper2;
import app.core.TaskRunnable2;
import app.core.UpdateCallback;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.qc.common.en.SettingEnum;
import com.wuyou.wyk88.zmrj.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.QMUIStatusBarHelper;
import the.one.base.util.SpUtil;

public class AdActivity extends AppCompatActivity {

    public ViewGroup splashContainer;
    public long startTime = 0;
    public boolean adLoaded = false;
    public boolean initDone = false;
    /**
     * Starts true and is cleared once jumpToMain passes its guard, so the navigation below is
     * reached at most once per instance.
     */
    public boolean pendingJump = true;
    public static String launchTarget;
    public volatile boolean paused = false;
    public volatile boolean resumed = false;

    public final void jumpToMain() {
        if (!adLoaded || !initDone || !pendingJump) return;
        pendingJump = false;

        // Example: if both flags are set 1200 ms after onCreate, remaining is 1800 ms and the
        // delayed task runs on the main thread then. At 3000 ms or later, MainActivity starts
        // immediately.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed < 3000) {
            // 不足3秒时补足到3秒再跳转
            long remaining = 3000 - elapsed;
            AndroidSchedulers.mainThread().scheduleDirect(new TaskRunnable2(this, 7), remaining, TimeUnit.MILLISECONDS);
            return;
        }

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * A splash-ad setting of 1 shows the splash ad through a reflective call, with onClose passed
     * as both callbacks. Any other value shows a reward ad tagged for the splash, with onClose as
     * the fallback.
     */
    public final void showSplashAd(Runnable onClose) {
        if ((int) SettingEnum.AD_SPLASH_SHOW.value() == 1) {
            AdLoader.callReflective("showSplashAd", new Class[] { Activity.class, Runnable.class, Runnable.class }, this, onClose, onClose);
        } else {
            AdLoader.showRewardOrElse(this, "TAG_REWARD_SPLASH", new CallbackTask(onClose, 1), onClose);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        QMUIStatusBarHelper.translucent(this);
        SkinHelper2.setViewsBackground(ApiClient.viewBackground, findViewById(com.quatatix.gdt.R.id.layout));

        splashContainer = findViewById(R.id.splash_container);
        startTime = System.currentTimeMillis();

        // Migration is offered only on a fresh database with the legacy app present. The dialog
        // cannot be cancelled, and returning here leaves the next step to the dialog's two
        // listeners instead of calling loadUserInit.
        if (!getDatabasePath("comic.db").exists() && LegacyAppMigrator.isLegacyAppInstalled(this)) {
            QMUIDialogUtil.showNegativeDialog(this, "提示", "检测到旧版APP，是否进行数据迁移？", "取消",
                    new DialogActionDispatcher(this, 6), "确认", new MigrationActionListener(this)).setCancelable(false);
            return;
        }

        loadUserInit();
    }


    @Override
    public final void onDestroy() {
        // 立即清理 splashContainer 引用
        if (splashContainer != null) {
            // Child views are removed before the reference is dropped, so the container no longer
            // holds them after destruction.
            splashContainer.removeAllViews();
            splashContainer = null;
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_MODERATE and higher levels request a garbage collection; lower levels
        // get just the superclass handling.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            System.gc();
        }
    }

    public final void loadUserInit() {
        Map params = new HashMap<>();
        // Falls back to "-1" when no info version was saved. The value is sent as infoVersion with
        // the init request, whose reply goes to UpdateCallback.
        String infoVersion = SpUtil.getInstance().getString("VALUE_INFO_VERSION", "-1");
        params.put("infoVersion", infoVersion);

        UpdateCallback initCb = new UpdateCallback(this);
        ApiClient.request("/v3/user/init", ApiClient.buildParams(params), initCb);

        new Thread(new BackgroundInitTask(this), "BackgroundInit").start();
    }

    /**
     * Polls every 50 ms for at most about 3000 ms (60 sleeps), blocking the calling thread the
     * whole time. An interrupt restores the interrupt flag and stops waiting early, whether or not
     * the condition was met.
     */
    public final void waitUntil(BooleanSupplier condition) {
        long waited = 0;
        while (!condition.getAsBoolean() && waited < 3000) {
            try {
                Thread.sleep(50);
                waited += 50;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
    }
}
