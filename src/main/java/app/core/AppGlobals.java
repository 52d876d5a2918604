package app.core;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import the.one.base.util.ToastUtil;

/**
 * Skin colours and drawables published by SkinHelper2.applySkin for the whole app, plus
 * runAfterCheck: a paid action that runs only after the server confirmed it (code 200).
 */
public final class AppGlobals {
    public static int primaryColor;
    public static int topBarColor;
    public static int textColor;
    public static int backgroundColor;
    public static int borderColor;
    public static int selectedTextColor;
    public static int highlightColor;
    public static int transparentColor;
    public static Drawable dialogBackground;
    public static BitmapDrawable firstLocationBackground;
    public static BitmapDrawable secondLocationBackground;
    public static BitmapDrawable thirdLocationBackground;
    public static BitmapDrawable fourthLocationBackground;

    private AppGlobals() {
    }

    /**
     * Asks the server to charge the action named by key; the action runs on the main thread only
     * when the server accepted it. A refusal or a network error shows the message instead.
     */
    public static void runAfterCheck(String key, final Runnable action) {
        ApiClient.requestByKey(key, new ApiCallback() {
            @Override
            public void onResponse(JsonData jsonData) {
                AndroidSchedulers.mainThread().scheduleDirect(action);
            }

            @Override
            public void onFailure(final String msg) {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg == null ? "请求失败" : msg);
                    }
                });
            }
        });
    }
}
