package com.lannoria.plugin.zgads;

import org.json.JSONObject;

/**
 * 游戏的广告回调, data 为提示信息 String 或事件 JSONObject
 */
public interface IAdCallBack {

    void onFinish(int result, int adType, JSONObject gameExtra, Object data);
}
