/*
 * Registers the Mimo banner, the Mimo interstitial and the JinShanVideo singletons under their ad
 * types. It initialises the Mimo SDK at application start from a manifest meta-data value, and
 * reports 14 through the plugin callback when initialised with an activity.
 */
package com.lannoria.mimo;

import android.app.Activity;
import android.app.Application;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.lannoria.plugin.zgads.AdAdapter;
import com.lannoria.plugin.zgads.AdsConstant;
import com.lannoria.plugin.zgads.IAdPluginCallBack;
import com.zengamelib.log.ZGLog;
import com.zengamelib.utils.AndroidUtils;

import org.json.JSONObject;

public class AdSdk extends AdAdapter {
    // TODO: Change it to real APP_KEY
    private static final String APP_KEY = "fake_app_key";
    // TODO: Change it to real APP_TOKEN
    private static final String APP_TOKEN = "fake_app_token";

    private String APP_ID = "YOUR_MIMO_APP_ID";

    private static AdSdk sInstance;

    public AdSdk() {
        mAdsId = 5;
        // Each ad type maps to one shared singleton, so every AdSdk instance drives the same
        // banner, interstitial and video objects.
        mPlugins.put(AdsConstant.AD_TYPE_BANNER, MimoBanner.getInstance());
        mPlugins.put(AdsConstant.AD_TYPE_INTERSTITIAL, MimoInterstitial.getInstance());
        mPlugins.put(AdsConstant.AD_TYPE_VIDEO, JinShanVideo.getInstance());
    }

    public static synchronized AdSdk getInstance() {
        if (sInstance == null)
            sInstance = new AdSdk();
        return sInstance;
    }

    @Override
    public void initApp(Application application) {
        super.initApp(application);

        // Replaces the placeholder APP_ID with the zg_mimo_appid meta-data value, and MimoSdk.init
        // runs after this lookup so it receives that value.
        APP_ID = AndroidUtils.getMetaInApplication(application, "zg_mimo_appid");

        MimoSdk.init(application, APP_ID, APP_KEY, APP_TOKEN);
    }

    @Override
    public void init(Activity activity, JSONObject jsonInfo, IAdPluginCallBack pluginCallBack) {
        super.init(activity, jsonInfo, pluginCallBack);
        if(jsonInfo != null){
            ZGLog.e("wings","mimoAd initInfo:"+jsonInfo.toString());
        }
        // Reports 14 even when jsonInfo is null; pluginCallBack must not be null here.
        pluginCallBack.onFinish(14,null, null);
    }

}
