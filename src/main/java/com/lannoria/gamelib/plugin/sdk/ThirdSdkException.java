/*
 * Calls initApp(Application) by reflection on the exception-report plugin named in sGameBaseInfo's
 * exception setting, and does nothing when that name is empty or null.
 */
package com.lannoria.gamelib.plugin.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.lannoria.gamelib.GameSDKJava;
import com.lannoria.gamelib.utils.ThirdSdkReflect;

/**
 * 异常上报插件, 由 sGameBaseInfo 的 "exception" 指定
 */
public class ThirdSdkException {

    public void initApp(Application app) {
        String name = GameSDKJava.sGameBaseInfo.getException();
        if (!TextUtils.isEmpty(name)) {
            ThirdSdkReflect.invoke(name, "initApp", new Class<?>[]{Application.class}, new Object[]{app});
        }
    }
}
