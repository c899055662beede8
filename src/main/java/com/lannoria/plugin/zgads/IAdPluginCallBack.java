/*
 * Callback an ad plugin calls with a result code, message and extra JSON.
 */
package com.lannoria.plugin.zgads;

import org.json.JSONObject;

/**
 * 广告插件回调
 */
public interface IAdPluginCallBack {

    void onFinish(int code, String msg, JSONObject extData);
}
