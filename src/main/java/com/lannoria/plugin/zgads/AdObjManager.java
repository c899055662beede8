/*
 * Keeps a process-wide registry from ad ids to objects in a static ConcurrentHashMap, so any code
 * can store, look up or remove an ad object by its id.
 */
package com.lannoria.plugin.zgads;

import android.text.TextUtils;

import com.zengamelib.log.ZGLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Decription:广告View
 * <p><p>
 * Tips: 存储广告的实例
 */

public class AdObjManager {

    private static ConcurrentHashMap<String, Object> mAdManagerMap = new ConcurrentHashMap<String, Object>();

    public static Object getAdView(String adUniqueId) {
        // An unknown id gives null. A null id throws, since ConcurrentHashMap rejects null keys.
        return mAdManagerMap.containsKey(adUniqueId) ? mAdManagerMap.get(adUniqueId) : null;
    }

    public static boolean containsAdView(String adUniqueId) {
        return mAdManagerMap.containsKey(adUniqueId);
    }

    public static Object removeAdView(String adUniqueId) {
        return mAdManagerMap.containsKey(adUniqueId) ? mAdManagerMap.remove(adUniqueId) : null;
    }

    public static void addAdView(String adUniqueId, Object obj) {
        // Empty or null ids and null objects are logged and ignored; an id already present is
        // overwritten.
        if (TextUtils.isEmpty(adUniqueId) || obj == null) {
            ZGLog.e("ZGAdView", "参数错误");
            return;
        }
        mAdManagerMap.put(adUniqueId, obj);
    }

}
