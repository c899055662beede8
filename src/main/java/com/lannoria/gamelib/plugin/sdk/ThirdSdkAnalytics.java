/*
 * Forwards analytics calls by reflection to the plugin class named in sGameBaseInfo's analytics
 * setting. Each public method supplies a method name, parameter types and arguments. invoke reads
 * the plugin name at call time before handing them to ThirdSdkReflect.
 */
package com.lannoria.gamelib.plugin.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lannoria.gamelib.GameSDKJava;
import com.lannoria.gamelib.utils.ThirdSdkReflect;

import org.json.JSONObject;

/**
 * 统计插件, 由 sGameBaseInfo 的 "analytics" 指定
 */
public class ThirdSdkAnalytics {

    /**
     * With no analytics name configured it returns null and makes no reflective call, so games
     * without an analytics plugin can still call these methods.
     */
    private Object invoke(String methodName, Class<?>[] paramsType, Object[] args) {
        String name = GameSDKJava.sGameBaseInfo.getAnalytics();
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return ThirdSdkReflect.invoke(name, methodName, paramsType, args);
    }

    public void initApp(Application app) {
        invoke("initApp", new Class<?>[]{Application.class}, new Object[]{app});
    }

    public void init(Context context, JSONObject params) {
        invoke("init", new Class<?>[]{Context.class, JSONObject.class}, new Object[]{context, params});
    }

    public void onEvent(Context context, String eventId) {
        invoke("onEvent", new Class<?>[]{Context.class, String.class}, new Object[]{context, eventId});
    }

    public void onEvent(Context context, String eventId, String value) {
        invoke("onEvent", new Class<?>[]{Context.class, String.class, String.class},
                new Object[]{context, eventId, value});
    }
}
