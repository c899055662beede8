/*
 * Base class whose init, setCacheList and onDestroy AdAdapter calls on its sub-plugins. Here init
 * and onDestroy do nothing, and setCacheList stores the list it is given.
 */
package com.lannoria.plugin.zgads;

import android.app.Activity;

import java.util.Vector;

import org.json.JSONObject;

/**
 * Decription: 基类广告
 */

public class AdRootInherit {

    /**
     * 缓存列表
     */
    protected Vector<Integer> mAdCacheList;

    public void init(Activity activity, JSONObject adsInitInfo, IAdPluginCallBack initSubCall) {

    }

    public void setCacheList(Vector<Integer> adCacheList) {
        mAdCacheList = adCacheList;
    }

    public void onDestroy(Activity activity) {

    }
}
