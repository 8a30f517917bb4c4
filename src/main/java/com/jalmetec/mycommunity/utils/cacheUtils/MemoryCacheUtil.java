/*
 * Caches chat room member info by string key, evicting least recently used entries once the size
 * limit is reached.
 */
package com.jalmetec.mycommunity.utils.cacheUtils;

import android.support.v4.util.LruCache;

import com.jalmetec.mycommunity.bean.ChatRoomMemberInfo;

public class MemoryCacheUtil {
    private LruCache<String, ChatRoomMemberInfo> mJsonCache;

    public MemoryCacheUtil() {
        // 缓存上限取最大可用内存的1/16
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        mJsonCache = new LruCache<String, ChatRoomMemberInfo>(maxMemory / 2);
    }

    /**
     * 存入成员信息到缓存中
     */
    public void addJsonLruCache(String key, ChatRoomMemberInfo lruCache) {
        mJsonCache.put(key, lruCache);
    }

    /**
     * 从缓存中取出成员信息
     */
    public ChatRoomMemberInfo getJsonLruCache(String key) {
        return mJsonCache.get(key);
    }
}
