/*
 * Wraps one SharedPreferences instance, chosen once in the constructor, for reading and writing
 * int and String values. Every write uses commit, so it finishes writing before the call returns.
 */
package com.jalmetec.mycommunity.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * SharedPreferences读写。文件名为空时使用默认的SharedPreferences；
 * 不存在的键：getInt返回0，getString返回""
 */
public class PreferencesLoader {

    private final SharedPreferences preferences;

    public PreferencesLoader(Context context, String fileName) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one selects the app's
        // default preferences.
        if (TextUtils.isEmpty(fileName)) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        // commit() writes synchronously and blocks the calling thread until the value is stored.
        preferences.edit().putInt(key, value).commit();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
