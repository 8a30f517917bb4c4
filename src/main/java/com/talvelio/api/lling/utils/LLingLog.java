/*
 * Thin wrappers over android.util.Log. Most use the fixed tag "LLing", and some overloads take the
 * caller's tag. log, info, infoWithTag and logWithTag all write at INFO level.
 */
package com.talvelio.api.lling.utils;

import android.util.Log;

/**
 * 开门SDK日志
 */
public class LLingLog {
    private static final String TAG = "LLing";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void infoWithTag(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, msg);
    }
}
