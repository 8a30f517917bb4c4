/*
 * Copies the pixel width, pixel height and density of the activity's display into static fields of
 * Variable, so later code can read them without a context. The values are those at the moment of
 * the call and change only when it is called again.
 */
package com.jalmetec.mycommunity.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类
 */
public class ScreenUtils {

    private ScreenUtils() {}

    /**
     * 读取屏幕宽高和密度，保存到Variable中
     */
    public static void initScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Variable.WIDTH = metrics.widthPixels;
        Variable.HEIGHT = metrics.heightPixels;
        Variable.DENSITY = metrics.density;
    }
}
