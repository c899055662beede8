/*
 * Static entry points that configure the platform SDK. setZGSDKBaseInfo installs the server
 * addresses and the ad plugin list. The app ext info and special config maps hold common
 * parameters that RequestApi.post merges into every request body. Adders and getters synchronize
 * on the class and the getters return copies, so a request works on a snapshot while other threads
 * keep adding; a repeated key replaces the earlier value.
 */
package com.lannoria.platform;

import android.app.Activity;

import com.lannoria.platform.define.ZGBaseInfo;
import com.lannoria.platform.define.ZGSDKConfig;
import com.lannoria.service.RequestApi;
import com.lannoria.service.RequestId;
import com.lannoria.zgsdk.IZGCallback;
import com.lannoria.zgsdk.ZGErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台 SDK 的配置入口: 基础信息, 每个请求携带的公共参数
 */
public class ZGSDKForLannoRia {

    private static final Map<String, Object> sAppExtInfo = new HashMap<>();
    private static final Map<String, String> sSpecialConfig = new HashMap<>();

    /**
     * @param info the build_app.properties JSON
     */
    public static void setZGSDKBaseInfo(JSONObject info) {
        // Both config objects are built from the same JSON; a missing "adsplugin" gives "" and
        // therefore no plugins.
        ZGBaseConfigHelper.getInstance().setBaseInfo(new ZGBaseInfo(info),
                new ZGSDKConfig(info.optString("adsplugin")));
    }

    public static synchronized void addAppExtInfo(String key, Object value) {
        sAppExtInfo.put(key, value);
    }

    public static synchronized Map<String, Object> getAppExtInfo() {
        return new HashMap<>(sAppExtInfo);
    }

    public static synchronized void addSpecialConfig(String key, String value) {
        sSpecialConfig.put(key, value);
    }

    public static synchronized Map<String, String> getSpecialConfig() {
        return new HashMap<>(sSpecialConfig);
    }

    public static void checkApkUpdate(Activity activity, IZGCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("packageName", activity.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The answer's data reaches callback as text, with CHECK_UPDATE_FAILED when the server
        // refuses.
        new RequestApi().request(RequestId.CHECK_APK_UPDATE, params, callback, ZGErrorCode.CHECK_UPDATE_FAILED);
    }
}
