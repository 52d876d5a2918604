/*
 * Re-authenticates on a business-level expiry. After the request proceeds, a JSON body is read and
 * parsed, and code 601 starts a token refresh through a separate client, followed by a signed
 * retry of the original request. The refresh and the retry both run under a lock on isRefreshing,
 * so concurrent 601 responses wait for the refresh already in progress. A failed refresh wipes the
 * stored preferences and returns the 601 payload with HTTP status 200. Every other JSON response
 * passes on with its body rebuilt.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.qc.common.api.model.JsonData;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import the.one.base.BaseApplication;

import xin.mycomic.common.util.NetUtil;

/**
 * 统一鉴权拦截器
 *
 * 处理逻辑:
 * 1. 收到业务响应
 * 2. 检查 code === 601 (业务约定的token过期/无效)
 * 3. 如果是601:
 * a. 阻塞当前请求
 * b. 调用初始化接口(/v3/user/auth/init)获取新token
 * c. 保存新token到存储
 * d. 使用新token重试当前请求
 * e. 返回重试结果
 * 4. 如果是正常业务响应:
 * a. 直接返回给调用方
 */
public final class AuthInterceptor implements Interceptor {
    public final AtomicBoolean isRefreshing = new AtomicBoolean(false);
    // 持久化 token 与动态密钥
    public final AuthStore authStore;

    public AuthInterceptor(Context context) {
        context.getApplicationContext();
        authStore = new AuthStore(context);
    }

    @NonNull
    @Override
    public final Response intercept(@NonNull Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response = chain.proceed(originalRequest);

        // 检查是否为JSON响应
        if (response.body() == null ||
                !response.header("Content-Type","").contains("application/json")) {
            // A missing Content-Type header yields the default value, which holds no JSON type, so
            // the response is returned unread.
            return response;
        }

        // 尝试解析JSON响应
        String responseBody = response.body().string();
        // string() drains the body, which is why the normal path below rebuilds it from this text;
        // a parse failure leaves jsonData null and skips the 601 branch.
        JsonData jsonData = null;
        try {
            jsonData = JSON.parseObject(responseBody,JsonData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 检查code=601(业务约定token过期)
        if (jsonData != null && jsonData.getCode() == 601) {
            // 加锁，防止多个线程同时刷新
            synchronized (isRefreshing) {
                // A thread that finds the flag set sleeps 200 ms, then retries once with whatever
                // AuthStore holds and does not check the result.
                if (isRefreshing.get()) {
                    // 已经在刷新中,等待刷新完成后使用新token重试
                    try {
                        Thread.sleep(200); // 短暂等待
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    Request authRequest = RequestAuth.sign(originalRequest, authStore);
                    return chain.proceed(authRequest);
                }

                // 标记开始刷新
                isRefreshing.set(true);

                // Any exception from refreshToken or the retry, for example a missing data map,
                // lands in the catch: preferences are cleared and the original 601 payload is
                // returned.
                try {
                    // 执行token刷新
                    boolean refreshSuccess = refreshToken();

                    if (refreshSuccess) {
                        // 刷新成功，使用新token重试原请求
                        Request authenticatedRequest = RequestAuth.sign(originalRequest, authStore);
                        Response retryResponse = chain.proceed(authenticatedRequest);
                        return retryResponse;
                    } else {
                        // 刷新失败,清除token并返回错误
                        authStore.storage.preferences.edit().clear().apply();
                        // clear() removes every entry in this preferences file, not only the token
                        // and the key.
                        return buildErrorResponse(response, jsonData);
                    }
                } catch (Exception e) {
                    // 刷新或重试出错,清除token并返回错误
                    isRefreshing.set(false);
                    authStore.storage.preferences.edit().clear().apply();
                    return buildErrorResponse(response, jsonData);
                } finally {
                    // 标记刷新完成
                    isRefreshing.set(false);
                }
            }
        }

        // 正常业务响应，直接返回
        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), responseBody))
                .build();
    }

    /**
     * 调用初始化接口刷新token
     */
    public final boolean refreshToken() throws IOException {
        // A plain new client has no interceptors, so the init call cannot re-enter this
        // interceptor and recurse on another 601.
        OkHttpClient initClient = new OkHttpClient();
        String initUrl = ApiClient.baseUrl() + "/v3/user/auth/init";

        Map<String, Object> initParams = ApiClient.newParams(null);
        initParams.put("appId", authStore.getAppId());
        initParams.put("appVersion", UpdateUtil.getVersionName(BaseApplication.getInstance()));
        initParams.put("appCode", String.valueOf(UpdateUtil.getVersionCode(BaseApplication.getInstance())));

        Request initRequest = NetUtil.postRequest(
                initUrl, initParams);

        try (Response initResponse = initClient.newCall(initRequest).execute()) {
            // A non-2xx status fails the refresh without reading the body; try-with-resources
            // closes the response on every path.
            if (!initResponse.isSuccessful()) {
                return false;
            }

            String initBody = initResponse.body().string();
            JsonData initData = null;
            try {
                initData = JSON.parseObject(initBody, JsonData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Success needs HTTP success, business code 200, a token and a non-null decoded
            // dynamic key; for example, code 200 with a null token returns false.
            if (initData != null && initData.getCode() == 200) {
                // 初始化成功，提取token和dynamic_key
                Map<String, Object> data = initData.getData();
                String newToken = (String) data.get("token");
                String rawDynamicKey = (String) data.get("dynamic_key");

                // 解码dynamic_key
                String newDynamicKey = KeyCodec.decode(rawDynamicKey);

                if (newToken != null && newDynamicKey != null) {
                    // 更新存储
                    authStore.storage.preferences.edit()
                            .putString("auth_token", newToken)
                            .apply();
                    authStore.storage.preferences.edit()
                            .putString("dynamic_hmac_key", newDynamicKey)
                            .apply();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 构建错误响应
     */
    public final Response buildErrorResponse(Response originalResponse, JsonData jsonData) {
        // Reuses the parsed 601 payload: its message becomes the string form of the DebugLog
        // builder after the original message is appended, and status 200 leaves callers to read
        // the failure from the JSON code.
        JsonData errorData = jsonData;
        String message = "";
        message += DebugLog.newBuilder("","").append(errorData.getMessage());
        errorData.setMessage(message);
        return originalResponse.newBuilder()
                .code(200) // HTTP状态码改为200
                .body(ResponseBody.create(
                        MediaType.get("application/json"),
                        JSON.toJSONString(errorData)))
                .build();
    }
}
