/*
 * Adapts the OkHttp callback into two outcomes for subclasses: a parsed JsonData whose code is
 * 200, or a failure message. Responses with type "application" and a subtype containing "json" are
 * parsed; those whose subtype contains "stream" are copied into the file a subclass returns from
 * getSavedFile. Every other case, including a null body, JSON that does not parse, or no target
 * file, closes the body and reports a fixed failure message.
 */
package com.qc.common.api.model;

import app.core.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ApiCallback implements Callback {

    public abstract void onFailure(String msg);

    @Override
    public void onFailure(Call call, IOException e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody responseBody = response.body();
        onResponse(responseBody);
    }

    public void onResponse(ResponseBody responseBody) throws IOException {
        if (responseBody != null) {
            // 默认，返回JsonData
            if (isJsonResponse(responseBody)) {
                // string() reads the whole body into memory; a null parse result falls through to
                // the generic failure below.
                JsonData data = (JsonData) AppUtils.parseObjectOrNull(responseBody.string(), JsonData.class);

                if (data != null) {
                    // Any code other than 200 is reported with the server's message, and the data
                    // is not delivered.
                    if (data.getCode() == 200) {
                        onResponse(data);
                    } else {
                        onFailure(data.getMessage());
                    }
                    return;
                }
            } else if (isFileResponse(responseBody)) {
                // 返回文件流
                File dest = getSavedFile();
                if (dest != null) {
                    // Copies in 4096-byte chunks until read returns -1; a failed read or write
                    // reports the exception message and skips the completion callback.
                    try (InputStream is = responseBody.byteStream();
                         FileOutputStream fos = new FileOutputStream(dest)) {
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.close();
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        onFailure(e.getMessage());
                        return;
                    }
                    // Called only when copying finished without an IOException.
                    onResponseFileComplete(dest);
                    return;
                }
            }
        }

        // Reached for a null body, JSON that does not parse, an unrecognised content type, or a
        // stream response with no target file.
        if (responseBody != null) {
            responseBody.close();
        }
        onFailure("请求失败！");
    }

    private static boolean isJsonResponse(ResponseBody responseBody) {
        return checkResponseType(responseBody, "json");
    }

    private static boolean isFileResponse(ResponseBody responseBody) {
        return checkResponseType(responseBody, "stream");
    }

    private static boolean checkResponseType(ResponseBody responseBody, String type) {
        MediaType mediaType = responseBody.contentType();
        // Matches the subtype by substring, so "json", "vnd.api+json" and "octet-stream" all
        // qualify, while the main type must be exactly "application".
        return mediaType != null && mediaType.type().equals("application") && mediaType.subtype().contains(type);
    }

    public abstract void onResponse(JsonData jsonData) throws IOException;

    /**
     * Returning null by default means stream responses count as failures unless a subclass
     * overrides this.
     */
    public File getSavedFile(){
        return null;
    }

    // 响应文件流的回调
    public void onResponseFileComplete(File file){
    }
}
