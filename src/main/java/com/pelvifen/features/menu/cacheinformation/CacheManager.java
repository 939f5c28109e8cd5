/*
 * Keeps one static, process-wide map from integer keys to CacheObject instances, so every caller
 * shares the same entries until they are removed or cleared.
 */
package com.pelvifen.features.menu.cacheinformation;

import java.util.HashMap;

public class CacheManager {

    private static final HashMap<Integer, CacheObject> map = new HashMap<Integer, CacheObject>();

    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    public static CacheObject getCache(Integer key) {
        if (!map.containsKey(key)) {
            return null;
        }
        return map.get(key);
    }

    public static void addCache(Integer key, CacheObject cacheObject) {
        map.put(key, cacheObject);
    }

    public static Boolean isCached(Integer key) {
        return map.containsKey(key);
    }

    public static void clearCache() {
        map.clear();
    }

    public static void clearCacheByKey(Integer key) {
        map.remove(key);
    }

}
