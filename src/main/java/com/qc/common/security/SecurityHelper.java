/*
 * Loads the native "security" library when the class is first used and exposes its signature-check
 * and request-signing functions, along with a Java helper that returns the installed APK's path.
 */
package com.qc.common.security;

import the.one.base.BaseApplication;

public class SecurityHelper {

    static {
        System.loadLibrary("security");
    }

    /** 获取当前 APK 路径 */
    public static String getApkPath() {
        // Any exception while reading the package code path yields an empty string.
        try {
            return BaseApplication.getInstance().getPackageCodePath();
        } catch (Exception e) {
            return "";
        }
    }

    /** 校验当前 APK 签名 */
    public static native boolean verifySignature();

    /** 从 SO 库中获取 APK 签名 */
    public static native String getApkSig();

    /** 生成请求签名 */
    public static native String generateSign(
            String apiVersion,
            String clientPubKey,
            String serverPubKey,
            String deviceId,
            long timestamp,
            String videoId);
}
