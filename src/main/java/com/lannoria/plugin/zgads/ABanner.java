/*
 * Abstract banner plugin: AdAdapter's displayAd and removeAd call it when the mPlugins entry for
 * the requested type is an ABanner.
 */
package com.lannoria.plugin.zgads;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Decription: 抽象 横幅
 */
public abstract class ABanner extends AdRootInherit {

    public abstract void displayBannerAd(Activity activity, int adType, JSONObject jsonObject, IAdPluginCallBack callBack);

    public abstract void removeAd(Activity activity, int adType, JSONObject jsonObject, IAdPluginCallBack callBack);

}
