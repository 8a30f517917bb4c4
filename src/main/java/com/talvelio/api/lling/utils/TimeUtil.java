/*
 * Formats the current device-local time as yyyy-MM-dd HH:mm:ss, using a new formatter on each
 * call.
 */
package com.talvelio.api.lling.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
