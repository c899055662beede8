/*
 * Abstract icon-ad plugin: AdAdapter calls displayIconAd and removeAd on it when the mPlugins
 * entry for the requested type is an AIconNative.
 */
package com.lannoria.plugin.zgads;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Decription: 抽象Icon广告
 */
public abstract class AIconNative extends AdRootInherit {

    public abstract void displayIconAd(final Activity activity, final int adType, final JSONObject jsonObject, IAdPluginCallBack callBack);

    public abstract void removeAd(final Activity activity, final int adType, final JSONObject jsonObject, IAdPluginCallBack callBack);

}
