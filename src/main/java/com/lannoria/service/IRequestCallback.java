package com.lannoria.service;

import org.json.JSONObject;

/**
 * 接口请求回调, data 为应答中的 "data"
 */
public interface IRequestCallback {

    <T> void onFinished(T data, JSONObject resp);

    void onError(String errorMsg);
}
