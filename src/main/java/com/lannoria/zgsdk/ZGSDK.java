/*
 * Platform SDK singleton that drives the configured ad plugins and the server calls for init,
 * login and pay. Each plugin-facing method builds fresh AdsDispatcher objects from the adsplugin
 * names at call time, in config order, so ZGSDK keeps no plugin state of its own. init first sends
 * each plugin's adsId and supported ad types to the server, then passes each plugin its slice of
 * the answer. The lifecycle methods forward the host activity's callbacks to each plugin. Login
 * and pay are single RequestApi.request calls, each with its own failure code.
 */
package com.lannoria.zgsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.lannoria.platform.ZGBaseConfigHelper;
import com.lannoria.plugin.zgads.AdsDispatcher;
import com.lannoria.plugin.zgads.IAdPluginCallBack;
import com.lannoria.service.RequestApi;
import com.lannoria.service.RequestId;
import com.zengamelib.log.ZGLog;
import com.zengamelib.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台 SDK: 初始化, 登录, 支付, 以及把生命周期分发给每个配置的广告插件
 */
public class ZGSDK {

    private static final String TAG = "ZGSDK";

    private static ZGSDK sInstance;

    /**
     * Lazily creates the single instance; it is synchronized so that concurrent first calls share
     * one object.
     */
    public static synchronized ZGSDK getInstance() {
        if (sInstance == null) {
            sInstance = new ZGSDK();
        }
        return sInstance;
    }

    /**
     * A new list on each call means a change to the SDK config shows up at the next call. An empty
     * adsplugin setting gives an empty list and makes the plugin methods do nothing.
     */
    private List<AdsDispatcher> getAdsDispatchers() {
        List<AdsDispatcher> dispatchers = new ArrayList<>();
        for (String adsName : ZGBaseConfigHelper.getInstance().getSDKConfig().getAdsPlugins()) {
            dispatchers.add(new AdsDispatcher(adsName));
        }
        return dispatchers;
    }

    public void startUpInit(Activity activity) {
        for (AdsDispatcher dispatcher : getAdsDispatchers()) {
            dispatcher.onCreate(activity);
        }
    }

    /**
     * Asks the server for the ad init config of each configured plugin and hands each plugin its
     * part; then onFinished with the config, or onError when the server fails.
     */
    public void init(final Activity activity, final IZGCallback callback) {
        // The same dispatcher list builds the request and receives the answer, so the plugins
        // described to the server are the ones initialised.
        final List<AdsDispatcher> dispatchers = getAdsDispatchers();
        JSONArray adsList = new JSONArray();
        JSONObject params = new JSONObject();
        try {
            // The request has the shape {"adsList":[{"adsId":…,"adType":[…]}, …]}, with one entry
            // per configured plugin.
            for (AdsDispatcher dispatcher : dispatchers) {
                JSONObject ads = new JSONObject();
                ads.put("adsId", dispatcher.getAdsId());
                ads.put("adType", new JSONArray(dispatcher.getSupportAdType()));
                adsList.put(ads);
            }
            params.put("adsList", adsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new RequestApi().request(RequestId.GET_ADS_INIT, params, new IZGCallback() {
            @Override
            public void onFinished(String data) {
                JSONObject config = JSONUtils.string2JSON(data);
                for (final AdsDispatcher dispatcher : dispatchers) {
                    // Each plugin gets the answer entry keyed by its adsId as text; for example,
                    // adsId 7 reads config["7"]. A missing entry, or data that does not parse,
                    // gives that plugin null.
                    JSONObject adsConfig = config == null ? null
                            : config.optJSONObject(String.valueOf(dispatcher.getAdsId()));
                    // Plugin init outcomes are only logged and do not affect the caller's
                    // callback, which fires right after every plugin has been handed its config.
                    dispatcher.init(activity, adsConfig, new IAdPluginCallBack() {
                        @Override
                        public void onFinish(int code, String msg, JSONObject extData) {
                            ZGLog.e(TAG, dispatcher.getAdsId() + " init: " + code + " " + msg);
                        }
                    });
                }
                // callback may be null, as initPlugin passes it; the caller receives the raw data
                // text.
                if (callback != null) {
                    callback.onFinished(data);
                }
            }

            @Override
            public void onError(ZGErrorCode errorCode, String msg) {
                // On failure no plugin init runs. errorCode is INIT_FAILED when the server refuses
                // and NETWORK_ERROR when the request itself failed.
                ZGLog.e(TAG, "init failed: " + errorCode + " " + msg);
                if (callback != null) {
                    callback.onError(errorCode, msg);
                }
            }
        }, ZGErrorCode.INIT_FAILED);
    }

    /**
     * The plugin part of init, without a caller's callback.
     */
    public void initPlugin(Activity activity) {
        init(activity, null);
    }

    /**
     * @param token the game's login token, or null for a guest login by device id
     */
    public void login(Activity activity, IZGCallback callback, String token) {
        JSONObject params = new JSONObject();
        try {
            // Sends the device's ANDROID_ID. Putting a null token removes the key, so a guest
            // login carries deviceId alone.
            params.put("deviceId", Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            params.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new RequestApi().request(RequestId.VERIFY_AUTH, params, callback, ZGErrorCode.LOGIN_FAILED);
    }

    public void pay(Context context, String payProductJson, IZGCallback callback) {
        // The product JSON text becomes the request parameters as is; should string2JSON give
        // null, post sends only the common parameters.
        JSONObject params = JSONUtils.string2JSON(payProductJson);
        new RequestApi().request(RequestId.GET_PAY_INFO, params, callback, ZGErrorCode.PAY_FAILED);
    }

    /**
     * This method and the lifecycle methods after it forward one callback to each configured
     * plugin, in adsplugin order.
     */
    public void onStart(Activity activity) {
        for (AdsDispatcher dispatcher : getAdsDispatchers()) {
            dispatcher.onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (AdsDispatcher dispatcher : getAdsDispatchers()) {
            dispatcher.onResume(activity);
        }
    }

    public void onRestart(Activity activity) {
        for (AdsDispatcher dispatcher : getAdsDispatchers()) {
            dispatcher.onRestart(activity);
        }
    }

    public void onPause(Activity activity) {
        for (AdsDispatcher dispatcher : getAdsDispatchers()) {
            dispatcher.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (AdsDispatcher dispatcher : getAdsDispatchers()) {
            dispatcher.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (AdsDispatcher dispatcher : getAdsDispatchers()) {
            dispatcher.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        for (AdsDispatcher dispatcher : getAdsDispatchers()) {
            dispatcher.onNewIntent(activity, intent);
        }
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        for (AdsDispatcher dispatcher : getAdsDispatchers()) {
            dispatcher.onWindowFocusChanged(activity, hasFocus);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AdsDispatcher dispatcher : getAdsDispatchers()) {
            dispatcher.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
