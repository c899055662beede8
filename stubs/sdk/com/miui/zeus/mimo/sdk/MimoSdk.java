package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in (stubs/) for the Xiaomi Mimo ad SDK, which cannot be had here.
 * Keeps the app id it is initialised with; the ad workers fail without one.
 */
public class MimoSdk {

    private static String sAppId;

    public static void init(Context context, String appId, String appKey, String appToken) {
        sAppId = appId;
        Log.i("MimoSdk", "init appId=" + appId);
    }

    public static boolean isInitialised() {
        return !TextUtils.isEmpty(sAppId);
    }
}
