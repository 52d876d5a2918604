/*
 * Crash screen built on the base crash activity. It hides the base report button and detail text,
 * then shows an error ID, the app version and the message, with buttons wired to click listeners.
 * Crashes whose exception class name is listed in ignoredExceptions restart the app instead.
 * Otherwise a report is assembled from the error ID, user name, device ID, app signature and the
 * detailed error text, and posted to the error-email endpoint with a callback type named for
 * ignoring the reply. reportError is overridden with an empty body, so the base report action does
 * nothing.
 */
package com.qc.common.ui.activity;

import app.core.ApiClient;
import app.core.AppRestarter;
import app.core.ClickDispatcher3;
import app.core.ClickHandler;
import app.core.FilterClickListener;
import app.core.LogBuilder;
import core.ReadWriteUtil;
import app.core.StringHelper;
import app.core.UpdateUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qc.common.MyBaseApplication;
import com.qc.common.api.model.ApiIgnoreCallback;
import com.qc.common.en.SettingEnum;

import java.util.Map;
import java.util.Random;

import the.one.base.R;
import the.one.base.ui.activity.BaseCrashActivity;
import the.one.base.util.AppInfoManager;

/**
 * 自定义错误界面
 */
public class CrashActivity extends BaseCrashActivity {


    public static final int DEFAULT_FLAG = 0;
    /**
     * Creation time in milliseconds, a dash, and a random number from 0 to 999, for example
     * "<millis>-417". It ties the on-screen text to the sent report.
     */
    public String errorId = "" + System.currentTimeMillis() + "-" + (new Random().nextInt(1000));
    // 忽略的异常
    public String[] ignoredExceptions = {"java.lang.OutOfMemoryError"};

    @Override
    public final void initView(View parent) {
        super.initView(parent);
        mReportError.setVisibility(View.GONE);
        tvShowErrorInfo.setVisibility(View.GONE);

        String errorMsg = "";
        String className = "";
        Intent intent = getIntent();
        if (intent != null) {
            className = intent.getStringExtra("className");
            errorMsg = intent.getStringExtra("message");
            // Matching is exact string equality on the class name, so a subclass name does not
            // match. On a match the app restarts and initView returns before any text is set or a
            // report is sent.
            if (null != className) {
                // 这里可以屏蔽一些已知的异常
                for (String name : ignoredExceptions) {
                    if (className.equals(name)) {
                        AppRestarter.restart();
                        return;
                    }
                }
            }

        }


        errorMsg = LogBuilder.begin("异常ID：").append(errorId).append("（点击复制）\nApp版本：").append(UpdateUtil.getVersionName(this)).append("\n异常信息：").append(errorMsg).toString();


        TextView tvTip = parent.findViewById(R.id.tvTip);
        TextView tvError = parent.findViewById(R.id.tvError);
        tvTip.setText("官网：www.reader.example\nQ群：000000000\n公众号：示例书屋");
        tvError.setText(errorMsg);


        parent.findViewById(R.id.btn_website).setOnClickListener(new FilterClickListener(this, 3));
        parent.findViewById(R.id.btn_qqgroup).setOnClickListener(new ClickHandler(this, 3));
        // Listener for the error text, which the displayed message marks as tap-to-copy.
        tvError.setOnClickListener(new ClickDispatcher3(this, 5));

        // 组装邮件内容
        ReadWriteUtil readWriteUtil = new ReadWriteUtil(this);
        String errorBody = StringHelper.appendText(StringHelper.appendPair(LogBuilder.begin("Auto Send:"), errorId, "\n"), "Reporter:").append((String) SettingEnum.API_USERNAME.value()).append("::").append(readWriteUtil.getDeviceId()).append("\n").toString();
        String sign;
        // If reading the signature throws, "UNKNOWN" is reported instead, so the report is still
        // sent.
        try {
            sign = AppInfoManager.getAppSign(this, getPackageName());
        } catch (Exception e) {
            sign = "UNKNOWN";
        }

        // mDetailErrorStr comes from the base class. Every newline is turned into <br>, so the
        // body reads as HTML line breaks.
        errorBody = LogBuilder.begin(LogBuilder.formatWithLabel(errorBody, "Signature:", sign, "\n\n")).append(mDetailErrorStr).toString().replaceAll("\n", "<br>");

        // 发送邮件
        ApiIgnoreCallback callback = new ApiIgnoreCallback();
        Map params = ApiClient.buildParams(null);
        params.put("message", errorBody);
        ApiClient.request("/v3/user/sendErrorEmail", params, callback);
    }

    @Override
    public final void reportError() {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyBaseApplication.registerActivity(this);
    }

}
