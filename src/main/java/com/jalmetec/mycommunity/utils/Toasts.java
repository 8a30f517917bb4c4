/*
 * A one-call helper that builds a short-duration Toast for the given context and message and shows
 * it at once.
 */
package com.jalmetec.mycommunity.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class Toasts {

    private Toasts() {}

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
