/*
 * Stand-in for Umeng analytics' MobclickAgent (a service of another company, not to be had here).
 * It keeps the calls the app makes and sends nothing: the pages and the signed-in profile are only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String userId) {
        Log.d(TAG, "profile sign in " + userId);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "profile sign off");
    }
}
