/*
 * Sends the app's API calls: each path is joined to a base address read from the system property
 * api.base, and each POST goes through one lazily built okhttp client whose interceptors sign the
 * request and handle the token, with the answer handed to the ApiCallback asynchronously. Request
 * bodies start from buildParams, the account and device fields with the caller's fields merged
 * over them, and are sent as JSON, or as a multipart form when a value is a File. The class also
 * keeps mutable static theme colours and drawables read elsewhere, plus small helpers for
 * permissions, URIs and page names.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.qc.common.api.model.ApiCallback;
import com.qc.common.en.SettingEnum;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import the.one.base.BaseApplication;

/**
 * The app's API facade (also reached as HttpClient/HttpHelper): every call goes over okhttp to the
 * app's API server, whose address is the setting {@code api.base} (system property), else
 * {@link #DEFAULT_BASE}. Answers are delivered to an {@link ApiCallback} on okhttp's thread. It
 * also holds the theme colours and drawables that the screens read.
 */
public final class ApiClient {

    /**
     * Used when api.base is unset or empty; baseUrl strips one trailing slash from whichever
     * address it picks.
     */
    public static final String DEFAULT_BASE = "http://127.0.0.1:18080";
    /**
     * Content type of the JSON bodies built in request.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Built on the first client() call and shared afterwards; only read and written inside the
     * synchronized client().
     */
    private static OkHttpClient client;

    // Theme colours and drawables (filled from the current skin; plain defaults until then).
    public static int primaryColor = Color.parseColor("#1E88E5");
    /**
     * Copies primaryColor's value when the class loads; reassigning primaryColor later does not
     * change this field or themeColor, tintColor and SELECTED_TEXT_COLOR, so each has to be set on
     * its own.
     */
    public static int THEME_COLOR = primaryColor;
    public static int themeColor = primaryColor;
    public static int defaultColor = Color.WHITE;
    public static int textColor = Color.parseColor("#333333");
    public static int tintColor = primaryColor;
    public static int borderColor = Color.parseColor("#DDDDDD");
    public static int backgroundColor = Color.parseColor("#202124");
    public static int topBarColor = Color.WHITE;
    public static int indicatorColor = Color.TRANSPARENT;
    public static int SELECTED_TEXT_COLOR = primaryColor;
    public static int SELECTED_BG_COLOR = Color.WHITE;
    public static int NORMAL_TEXT_COLOR = Color.parseColor("#666666");
    public static int INDEX_BG_COLOR = Color.parseColor("#F5F5F5");
    /** Background colour of the skinned action rows (SkinHelper2.applyToViews). */
    public static int VIEW_ACTION = Color.WHITE;
    /**
     * Has no initializer, so it is null until some code assigns it, and readers must allow for
     * null.
     */
    public static Drawable viewBackground;
    public static Drawable backgroundDrawable;

    private ApiClient() {
    }

    public static String baseUrl() {
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty()) {
            base = DEFAULT_BASE;
        }
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /**
     * Synchronized so concurrent first calls build a single client; BaseApplication.getInstance()
     * must already return the application when that first call happens.
     */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            AuthInterceptor auth = new AuthInterceptor(BaseApplication.getInstance());
            // Application interceptors run in the order added: the signing lambda runs first, so
            // AuthInterceptor receives the already signed request.
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    // Each call carries the stored token, signed; a 601 answer has the interceptor fetch a new one.
                    .addInterceptor(chain -> chain.proceed(RequestAuth.sign(chain.request(), auth.authStore)))
                    .addInterceptor(auth)
                    .build();
        }
        return client;
    }

    /**
     * Full http or https URLs are used as given; any other path is appended to baseUrl() with
     * exactly one slash between, so "v3/x" and "/v3/x" give the same address.
     */
    private static String url(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl() + (path.startsWith("/") ? path : "/" + path);
    }

    /** The account and device fields every request carries, plus the given ones. */
    public static <V> Map<String, V> buildParams(Map<String, ?> extra) {
        // A LinkedHashMap keeps the standard fields first in the order put, and putAll runs after
        // them, so an extra key with the same name replaces the standard value.
        Map<String, Object> params = new LinkedHashMap<>();
        // The cast selects String.valueOf(Object), so an unset setting becomes the text "null"
        // instead of failing.
        params.put("username", String.valueOf((Object) SettingEnum.API_USERNAME.value()));
        params.put("password", String.valueOf((Object) SettingEnum.API_PASSWORD.value()));
        params.put("device", Build.MODEL == null ? "" : Build.MODEL);
        params.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        if (extra != null) {
            params.putAll(extra);
        }
        // Unchecked cast: V is not verified, and the values are the standard Strings plus whatever
        // extra held.
        return (Map<String, V>) params;
    }

    /**
     * Returns the same map as buildParams; newParams and buildBody below are further aliases.
     */
    public static <V> Map<String, V> createParams(Map<String, ?> extra) {
        return buildParams(extra);
    }

    public static <V> Map<String, V> newParams(Map<String, ?> extra) {
        return buildParams(extra);
    }

    public static <V> Map<String, V> buildBody(Map<String, ?> extra) {
        return buildParams(extra);
    }

    /** Posts the params as a JSON object, or as a multipart form when a value is a File (an upload). */
    public static void request(String path, Map params, ApiCallback callback) {
        // A form is filled for every entry but sent only if some value is a File; otherwise the
        // params go as JSON and the form is discarded.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean upload = false;
        for (Object o : params == null ? java.util.Collections.emptySet() : params.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            if (e.getValue() instanceof File) {
                upload = true;
                File file = (File) e.getValue();
                // Non-file values in an upload become text parts through String.valueOf, so a null
                // value is sent as "null".
                form.addFormDataPart(String.valueOf(e.getKey()), file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
            } else {
                form.addFormDataPart(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        RequestBody body = upload ? form.build()
                : RequestBody.create(JSON.toJSONString(params == null ? buildParams(null) : params), JSON_TYPE);
        Request request = new Request.Builder().url(url(path)).post(body).build();
        // enqueue returns at once, so the caller gets no result here; only the callback learns the
        // outcome.
        client().newCall(request).enqueue(callback);
    }

    /** A request that needs only the standard params; the key names the action. */
    public static void request(String key, ApiCallback callback) {
        requestByKey(key, callback);
    }

    public static void requestByKey(String key, ApiCallback callback) {
        // For example key "share" posts the standard fields as JSON to baseUrl() +
        // "/v3/user/share".
        request("/v3/user/" + key, buildParams(null), callback);
    }

    /**
     * post and postRequest are aliases of request, with the same JSON-or-multipart choice.
     */
    public static void post(String path, Map params, ApiCallback callback) {
        request(path, params, callback);
    }

    public static void postRequest(String path, Map params, ApiCallback callback) {
        request(path, params, callback);
    }

    /** Posts the params as form fields. */
    public static void postForm(String path, Map<String, String> params, ApiCallback callback) {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null values become "null"; null params post an empty form, with no standard
                // fields added.
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request request = new Request.Builder().url(url(path)).post(form.build()).build();
        client().newCall(request).enqueue(callback);
    }

    /** Uploads a database file for backup/sync; the type names the kind of backup. */
    public static void startSync(String filePath, String type, ApiCallback callback) {
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The standard fields go first as text parts, then the type, then the file.
        Map<String, Object> params = buildParams(null);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            builder.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
        }
        builder.addFormDataPart("type", type);
        // A missing file does not stop the upload: the request still goes out with the fields and
        // type but no file part.
        if (file.exists()) {
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(file, MediaType.parse("application/octet-stream")));
        }
        Request request = new Request.Builder().url(url("/v3/user/backup")).post(builder.build()).build();
        client().newCall(request).enqueue(callback);
    }

    /**
     * Returns its argument unchanged.
     */
    public static Object toResult(Object state) {
        return state;
    }

    /**
     * Only prints the stack trace of a non-null throwable; nothing is sent to the server.
     */
    public static void reportException(Context context, Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix == null ? "" : prefix);
    }

    /**
     * For example a class named ListFragment with extra "new" gives "ListFragment-new"; a null or
     * empty extra gives the simple name alone, and a null class gives "" before any "-extra".
     */
    public static String pageName(Class<?> cls, String extra) {
        String name = cls == null ? "" : cls.getSimpleName();
        return extra == null || extra.isEmpty() ? name : name + "-" + extra;
    }

    /**
     * A null activity counts as not granted.
     */
    public static boolean checkPermission(Activity activity, String permission) {
        return activity != null
                && activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPermissionGranted(Activity activity, String permission) {
        return checkPermission(activity, permission);
    }

    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static boolean isSupportedUri(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme();
        // Schemes are compared exactly, so http, https or differently cased schemes are refused.
        return "content".equals(scheme) || "file".equals(scheme) || "android.resource".equals(scheme);
    }
}
