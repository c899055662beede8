/*
 * Callback a network request ends with: parsed JSON on success, message on error.
 */
package com.zengamelib.net;

import org.json.JSONObject;

/**
 * 网络请求回调
 */
public interface INetworkListener {

    void onFinished(JSONObject object);

    void onError(String msg);
}
