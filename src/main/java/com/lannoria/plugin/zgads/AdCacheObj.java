/*
 * Holds a view, a callback and JSON data together in one mutable object. The constructor stores
 * the three references as given, and each has a getter and a setter with no checks, so any of them
 * may be null.
 */
package com.lannoria.plugin.zgads;

import org.json.JSONObject;

/**
 * Decription: 缓存广告对象
 */
public class AdCacheObj {

    private AdCustomView customView;
    private IAdPluginCallBack callBack;
    private JSONObject jsonObject;

    public AdCacheObj(AdCustomView customView, IAdPluginCallBack callBack, JSONObject jsonObject) {
        this.customView = customView;
        this.callBack = callBack;
        this.jsonObject = jsonObject;
    }


    public AdCustomView getCustomView() {
        return customView;
    }

    public void setCustomView(AdCustomView customView) {
        this.customView = customView;
    }

    public IAdPluginCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(IAdPluginCallBack callBack) {
        this.callBack = callBack;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
