/*
 * Stand-in for ShareSDK (the sharing service of another company, not to be had here): initialising it does nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
