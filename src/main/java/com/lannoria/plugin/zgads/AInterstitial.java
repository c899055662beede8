/*
 * Base for interstitial ad plugins: a subclass shows the ad for the activity and reports through
 * IAdPluginCallBack.
 */
package com.lannoria.plugin.zgads;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Decription: 抽象 插屏
 */
public abstract class AInterstitial extends AdRootInherit {

    public abstract void displayInterstitialAd(Activity activity, int adType, JSONObject jsonObject, IAdPluginCallBack callBack);

}
