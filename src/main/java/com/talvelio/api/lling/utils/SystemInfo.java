/*
 * Reads the device's Android release string, model and brand from android.os.Build.
 */
package com.talvelio.api.lling.utils;

import android.os.Build;

public class SystemInfo {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemBrand() {
        return Build.BRAND;
    }
}
