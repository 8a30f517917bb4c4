/*
 * Process-wide PrefsStore over the private preferences file "usage". The first call with a
 * non-null context creates it, and calls with null before that return null.
 */
package com.talvelio.api.storage;

import android.content.Context;

/**
 * 开门方式使用次数
 */
public class UsageStore extends PrefsStore {
    private static UsageStore instance = null;

    private UsageStore(Context context) {
        super(context, "usage");
    }

    public static synchronized UsageStore getInstance(Context context) {
        if (null == instance && null != context) {
            instance = new UsageStore(context);
        }
        return instance;
    }
}
