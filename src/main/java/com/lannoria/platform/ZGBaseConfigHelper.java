/*
 * Process-wide holder of the application context, the server addresses and the ads plugin config.
 * ZGSDKForLannoRia.setZGSDKBaseInfo replaces both config objects through the package-private
 * setBaseInfo; until then readers get empty defaults.
 */
package com.lannoria.platform;

import android.content.Context;

import com.lannoria.platform.define.ZGBaseInfo;
import com.lannoria.platform.define.ZGSDKConfig;

import org.json.JSONObject;

/**
 * SDK 的基础配置与 application context
 */
public class ZGBaseConfigHelper {

    private static ZGBaseConfigHelper sInstance;

    private Context mContext;
    /**
     * The defaults keep the getters non-null: every host is "" and the plugin list is empty.
     */
    private ZGBaseInfo mBaseInfo = new ZGBaseInfo(new JSONObject());
    private ZGSDKConfig mSDKConfig = new ZGSDKConfig("");

    public static synchronized ZGBaseConfigHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZGBaseConfigHelper();
        }
        return sInstance;
    }

    public void setContext(Context context) {
        // Keeps only the application context, so passing an Activity does not hold on to it;
        // getContext returns null until this runs.
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    void setBaseInfo(ZGBaseInfo baseInfo, ZGSDKConfig sdkConfig) {
        mBaseInfo = baseInfo;
        mSDKConfig = sdkConfig;
    }

    public ZGBaseInfo getBaseInfo() {
        return mBaseInfo;
    }

    public ZGSDKConfig getSDKConfig() {
        return mSDKConfig;
    }
}
