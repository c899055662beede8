/*
 * Base for video ad plugins: a subclass shows the ad for the activity and reports through
 * IAdPluginCallBack.
 */
package com.lannoria.plugin.zgads;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Decription: 抽象 视频
 */
public abstract class AVideo extends AdRootInherit {

    public abstract void displayVideoAd(Activity activity, int adType, JSONObject jsonObject, IAdPluginCallBack callBack);

}
