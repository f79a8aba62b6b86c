/*
 * Holds client-wide settings in static fields: the logger, the https flag, the X-Subject-Token
 * value, the Authorization value for device requests and Accept-Language. The fields have no
 * synchronization, so set them before requests start. The logger defaults to Android Log with a
 * fixed tag. The https flag defaults to false, and the three header values stay null until they
 * are set.
 */
package com.telberen.client;

import android.util.Log;

/**
 * 客户端全局配置：日志、https、token、Authorization、语言
 */
public class TelberenClientEnvironment {
    private static final String TAG = "TelberenClient";

    /**
     * Default logger that sends each level to the matching Android Log call under the
     * TelberenClient tag.
     */
    private static BaseLogger logger = new BaseLogger() {
        @Override
        public void i(String msg) {
            Log.i(TAG, msg);
        }

        @Override
        public void w(String msg) {
            Log.w(TAG, msg);
        }

        @Override
        public void e(String msg) {
            Log.e(TAG, msg);
        }
    };
    /**
     * false by default, so https must be turned on explicitly.
     */
    private static boolean useHttps = false;
    private static String token;
    private static String paasAuthor;
    private static String accept_lag;

    /**
     * 需在首次TelberenClient.getInstance()前设置
     */
    public static void setLogger(BaseLogger baseLogger) {
        // Any value is stored as given, including null, which getLogger would then return.
        logger = baseLogger;
    }

    public static BaseLogger getLogger() {
        return logger;
    }

    public static boolean isUseHttps() {
        return useHttps;
    }

    public static void setUseHttps(boolean https) {
        useHttps = https;
    }

    /**
     * 请求头X-Subject-Token
     */
    public static String getToken() {
        return token;
    }

    /**
     * Replaces the token for all later requests; null is stored as given.
     */
    public static void setToken(String subjectToken) {
        token = subjectToken;
    }

    /**
     * 设备接口请求头Authorization
     */
    public static String getPaasAuthor() {
        return paasAuthor;
    }

    public static void setPaasAuthor(String author) {
        paasAuthor = author;
    }

    /**
     * 请求头Accept-Language
     */
    public static String getAccept_lag() {
        return accept_lag;
    }

    /**
     * Stored as given with no format check.
     */
    public static void setAccept_lag(String lag) {
        accept_lag = lag;
    }
}
