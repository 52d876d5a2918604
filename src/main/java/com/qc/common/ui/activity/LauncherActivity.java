/*
 * Entry activity. It starts a thread named AntiPiracyCheck, stores a share code from a deep link
 * into Data.lastName, applies the launcher layout and skin, and runs channel and start-tracking
 * checks. It then registers itself, records the restart time, and gates startup on permissions.
 * When every key in permissionDescriptions is granted, it preloads a reward ad and moves on to
 * AdActivity. Otherwise it requests them, and on refusal shows a blocking dialog that lists each
 * description and closes the activity. A launch that only brought an existing task to the front
 * finishes at once.
 */
package com.qc.common.ui.activity;

import app.core.AdLoader;
import app.core.ApiClient;
import app.core.AppConfig;
import app.core.DispatchRunnable2;
import core.LatestVisitManager;
import app.core.LatestVisitStore;
import core.StatLogger;
import app.core.PageStatsUtil;
import app.core.ServiceInitializer;
import core.ServiceStartTask;
import app.core.SkinHelper2;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qc.common.MyBaseApplication;
import com.qc.common.en.data.Data;
import com.qc.common.util.AppUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.wuyou.wyk88.zmrj.R;

import java.util.LinkedHashMap;
import java.util.Objects;

import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.QMUIStatusBarHelper;

/**
 * 启动界面，动态申请权限
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    public final void finish() {
        super.finish();
        // 关闭 activity 时不显示过渡动画
        overridePendingTransition(0, 0);
    }

    /**
     * Static, so it is shared by all instances. Below Android 11 onCreate adds the two storage
     * permissions, and because keys are unique, repeated launches overwrite the entries instead of
     * duplicating them. With no entries, hasAllPermissions returns true.
     */
    public static final LinkedHashMap<String, String> permissionDescriptions = new LinkedHashMap<>();

    /**
     * Returns false at the first permission that is not granted, and true when every one is
     * granted or the map is empty.
     */
    public final boolean hasAllPermissions() {
        for (String perm : permissionDescriptions.keySet()) {
            if (ContextCompat.checkSelfPermission(getBaseContext(), perm) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            return false;
        }
        return true;
    }


    public final void navigateToAd() {
        AdLoader.callReflective("preloadRewardAd", new Class[]{Activity.class}, this);
        LatestVisitManager qmuiRName = LatestVisitManager.getInstance(this);
        // A stored id_qmui_a_r other than -1 clears the activity record before AdActivity is
        // opened.
        if (((LatestVisitStore) qmuiRName.getStorage()).preferences.getInt("id_qmui_a_r", -1) != -1) {
            qmuiRName.activityRecord.clear();
        }
        startActivity(new Intent(this, AdActivity.class));
        finish();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        new Thread(new DispatchRunnable2(this, 7), "AntiPiracyCheck").start();

        Intent intent = getIntent();
        String action = intent.getAction();

        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                if ("https".equals(uri.getScheme()) && "api.reader.example".equals(uri.getHost())) {
                    Data.lastName = uri.getQueryParameter("code");
                } else if ("mycomic".equals(uri.getScheme()) && "share".equals(uri.getHost())) {
                    Data.lastName = uri.getQueryParameter("code");
                }
            }
        }

        setContentView(R.layout.activity_launcher);
        QMUIStatusBarHelper.translucent(this);  //状态栏透明
        SkinHelper2.setViewsBackground(ApiClient.viewBackground, findViewById(com.quatatix.gdt.R.id.layout));

        // An empty channel code is reported with code 6, and all start tracking is skipped.
        if (TextUtils.isEmpty(AppConfig.getInstance().getChannelCode(this))) {
            StatLogger.logger.report(6);
        } else {
            if (PageStatsUtil.shouldTrackStart(this, "start(...)")) {
                if (!AppConfig.getInstance().isReady) {
                    boolean isCrash = false;
                    // Scans the current call stack for an onCreate frame whose class is an
                    // Application subclass. Such a frame means this code is running while the
                    // application's own onCreate is still on the stack. That case is flagged and
                    // reported with the same code 6. Frames whose class cannot be loaded are
                    // skipped.
                    StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
                    for (int i = 0, size = stackTraceElements.length; i < size; i++) {
                        final StackTraceElement element = stackTraceElements[i];
                        final String methodName = element.getMethodName();
                        if (TextUtils.isEmpty(methodName)) {
                            continue;
                        }
                        if (!methodName.equals("onCreate")) {
                            continue;
                        }
                        Class targetClass = null;
                        try {
                            targetClass = Class.forName(element.getClassName());
                        } catch (Throwable th) {
                            // ignore
                        }
                        if (targetClass != null && Application.class.isAssignableFrom(targetClass)) {
                            isCrash = true;
                            break;
                        }
                    }
                    if (isCrash) {
                        StatLogger.logger.report(6);
                    }
                    // Outside the first launch, the initializer is attached and a start task is
                    // posted to its handler with the current time and the flag.
                    if (!PageStatsUtil.isFirstLaunch(this)) {
                        ServiceInitializer initializer = ServiceInitializer.getInstance();
                        Objects.requireNonNull(initializer);
                        initializer.attach(this);
                        long currentTimeMillis = System.currentTimeMillis();
                        initializer.handler.post(new ServiceStartTask(initializer, this, currentTimeMillis, isCrash));
                    }
                }
            }
        }

        MyBaseApplication.registerActivity(this);
        AppUtil.recordTodayTime("restart");

        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was resumed. This instance closes
        // without requesting permissions or navigating.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // 动态申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissionDescriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE, "允许应用访问外部存储设备上的文件");
            permissionDescriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "允许应用写入外部存储设备上的文件");
        }

        if (hasAllPermissions()) {
            navigateToAd();
        } else {
            // Request code 10 is the one checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissionDescriptions.keySet().toArray(new String[0]), 10);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            // Grant state is checked again through hasAllPermissions instead of reading
            // grantResults, so a partial grant still counts as a failure.
            if (hasAllPermissions()) {
                navigateToAd();
            } else {
                StringBuilder sb = new StringBuilder("<b>未获取相关权限，软件启动失败！</b><br><br>");
                sb.append("请检查以下权限是否开启：<br>");
                int index = 1;
                // Descriptions are numbered in insertion order, for example "1、…<br>2、…<br>".
                for (String desc : permissionDescriptions.values()) {
                    sb.append(index++).append("、").append(desc).append("<br>");
                }
                // The dialog cannot be cancelled, and its only action closes the launcher, so
                // startup stops here.
                QMUIDialogUtil.showPositiveDialog(this, "启动失败", sb.toString(), "", null, "关闭", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        finish();
                    }
                }).setCancelable(false);
            }
        }
    }

}
