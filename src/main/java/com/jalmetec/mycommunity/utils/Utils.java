/*
 * Helpers for checking strings and formatting timestamps. isDouble and isNumber classify text, and
 * stampToDate uses isNumber to decide whether a string is a millisecond timestamp to format or
 * text to return unchanged.
 */
package com.jalmetec.mycommunity.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用工具类
 */
public class Utils {

    private Utils() {}

    /**
     * 是否为可解析的小数（整数也算）
     */
    public static boolean isDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // Input is trimmed first, so " 3.5 " counts; forms that Double accepts, such as "1e3"
            // or "NaN", count as well.
            Double.parseDouble(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 是否全部由数字组成
     */
    public static boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit rejects signs and decimal points, so "-5" and "1.0" both return
            // false.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 毫秒时间戳转为 yyyy-MM-dd HH:mm:ss，不是时间戳时原样返回
     */
    public static String stampToDate(String stamp) {
        if (!isNumber(stamp)) {
            return stamp;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // SimpleDateFormat formats in the device's default time zone, so "0" gives the epoch
        // instant shown in local time.
        return format.format(new Date(Long.parseLong(stamp)));
    }
}
