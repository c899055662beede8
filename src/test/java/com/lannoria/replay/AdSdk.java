package com.lannoria.replay;

import android.app.Activity;

import com.lannoria.plugin.zgads.AInterstitial;
import com.lannoria.plugin.zgads.AdAdapter;
import com.lannoria.plugin.zgads.IAdPluginCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Test helper: an ads plugin (ads id 77, named "replay") whose interstitial sends back, one by one,
 * the event codes given in the show info's "codes".
 */
public class AdSdk extends AdAdapter {

    private static AdSdk sInstance;

    public AdSdk() {
        mAdsId = 77;
        mPlugins.put(2, new AInterstitial() {
            @Override
            public void displayInterstitialAd(Activity activity, int adType, JSONObject json, IAdPluginCallBack callBack) {
                JSONArray codes = json.optJSONArray("codes");
                for (int i = 0; i < codes.length(); i++) {
                    callBack.onFinish(codes.optInt(i), null, null);
                }
            }
        });
    }

    public static synchronized AdSdk getInstance() {
        if (sInstance == null) {
            sInstance = new AdSdk();
        }
        return sInstance;
    }

    @Override
    public void init(Activity activity, JSONObject jsonInfo, IAdPluginCallBack pluginCallBack) {
        pluginCallBack.onFinish(14, null, null);
    }
}
