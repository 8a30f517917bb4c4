/*
 * Hex, binary and date helpers for building fixed-width time fields; syncTrueTime starts a
 * background network-time sync when NetworkTime is not yet initialized.
 */
package com.ralrelia.qr.util;

import android.content.Context;

import com.talvelio.api.lling.utils.ntp.NetworkTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间工具类
 */
public class TimeUtils {
    public static int modSixty(int timeNum){
        return timeNum%60;
    }
    /**
     * 返回指定长度的16进制数，不够前面补0
     *
     * @param n 要转换的数据
     * @param l 长度
     */
    public static String toPaddedHex(int n, int l) {
        // Longer results keep only the last l hex digits and shorter ones get leading zeros, e.g.
        // n=300, l=2 gives "2c" and n=5 gives "05". A negative n uses two's complement, so -1
        // gives "ff".
        String retStr = Integer.toHexString(n);
        if (retStr.length() > l) {
            retStr = retStr.substring(retStr.length() - l);
        } else {
            while (retStr.length() != l) {
                retStr = "0" + retStr;
            }
        }
        return retStr;
    }

    /**
     * 转换为16进制字符串
     */
    public static String toHex(long l) {
        return Long.toHexString(l);
    }

    /**
     * 返回指定长度的16进制数，不够前面补0
     *
     * @param n 要转换的数据
     * @param m 长度
     */
    public static String toPaddedHexLong(long n, int m) {
        // Same rule for long values: 11 digits hold values below 16^11, and any higher digits are
        // dropped.
        String retStr = Long.toHexString(n);
        if (retStr.length() > m) {
            retStr = retStr.substring(retStr.length() - m);
        } else {
            while (retStr.length() != m) {
                retStr = "0" + retStr;
            }
        }
        return retStr;
    }

    /**
     * 二进制字符串转换为16进制字符串
     *
     * @param binary 转换前的二进制字符串
     * @return 转换后的16进制字符串
     */
    public static String hexFromBinaryString(String binary) {
        String hex = null;
        // Null, empty or lengths not a multiple of 8 return null. Otherwise each group of four
        // bits becomes one hex digit, most significant bit first, e.g. "00011010" gives "1a".
        if (binary != null && !binary.equals("") && binary.length() % 8 == 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < binary.length(); i += 4) {
                int number = 0;
                for (int j = 0; j < 4; j++) {
                    number += Integer.parseInt(binary.substring(i + j, i + j + 1)) << (4 - j - 1);
                }
                sb.append(Integer.toHexString(number));
            }
            hex = sb.toString();
        }
        return hex;
    }

    public static Date addDays(Date date, int days) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Adding by calendar day rolls over months and years, and a negative count moves back.
        cal.add(GregorianCalendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    public static void syncTrueTime(Context context,boolean incogCache) {
        NetworkTime.prepare(context);
        if(!NetworkTime.isInitialized()){
            // The sync runs on a new thread and this method returns without waiting; incogCache is
            // passed on as the force flag.
            new Thread(new TrueTimeSyncTask(context,incogCache)).start();
        }
    }

    public static int getSeconds(long time){
        Date date = new Date(time);
        SimpleDateFormat.getDateTimeInstance();
        // Returns the second of the minute, 0 to 59, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("ss");
        String str = sdf.format(date);
        return Integer.parseInt(str);
    }
}
