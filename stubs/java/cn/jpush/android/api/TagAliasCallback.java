/*
 * Stand-in for JPush's TagAliasCallback (the push service of another company, not to be had here).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
