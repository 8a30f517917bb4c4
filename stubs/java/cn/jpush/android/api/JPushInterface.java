/*
 * Stand-in for JPush's JPushInterface (the push service of another company, not to be had here).
 * There is no push server: setting the alias and tags succeeds at once (code 0), as the callers expect
 * from a device that reached it, and null arguments leave the stored value unchanged.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private static String alias;
    private static Set<String> tags;

    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias;
        }
        if (newTags != null) {
            tags = newTags;
        }
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
