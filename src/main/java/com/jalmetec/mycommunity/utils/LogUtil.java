/*
 * Static wrappers that write debug, info and error messages to the Android log, all under one
 * shared tag.
 */
package com.jalmetec.mycommunity.utils;

import android.util.Log;

/**
 * 日志工具类，统一使用同一个TAG输出
 */
public class LogUtil {

    private static final String TAG = "MyCommunity";

    private LogUtil() {}

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
