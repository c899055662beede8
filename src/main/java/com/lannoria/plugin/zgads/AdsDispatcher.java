/*
 * Forwards each IAdPlugin and IActivityAd call to a plugin class found by name at run time. The
 * constructor's name picks class com.lannoria.<name>.AdSdk. Each call loads it, fetches its
 * singleton through a static getInstance and calls the public method of the same name and
 * parameter types. Nothing is cached, so every call repeats the lookup. Any failure is printed and
 * reported as the string "false": displayAd and removeAd turn that into an onFinish callback,
 * while the getters fall back to 0, an empty array or null.
 */
package com.lannoria.plugin.zgads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Lets callers reach a plugin through the interfaces with no compile-time link to the plugin's
 * classes.
 */
public class AdsDispatcher implements IAdPlugin, IActivityAd {

    /** 插件加载模块名称 */
    private String mAdName;

    /**
     * With a null or empty name, every invoke returns "false" without trying any lookup.
     */
    public AdsDispatcher(String adName) {
        mAdName = adName;
    }

    /**
     * 返回广告平台id
     * @return 广告平台id
     */
    public int getAdsId() {
        // On failure invoke returns "false"; the int cast then throws ClassCastException, which is
        // caught, leaving 0. An Integer result unboxes normally.
        Object result = invoke("getAdsId", null, null);
        int adsId = 0;
        if (result != null) {
            try {
                adsId = (int) result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return adsId;
    }

    @Override
    public void initApp(Application application) {
        Class<?>[] types = {Application.class};
        Object[] params = {application};
        invoke("initApp", types, params);
    }

    @Override
    public void init(Activity activity, JSONObject config, IAdPluginCallBack iSdkCallBack) {
        Class<?>[] types = {Activity.class, JSONObject.class, IAdPluginCallBack.class};
        Object[] params = {activity, config, iSdkCallBack};
        // Forwards to privateInit, so the plugin must expose a public privateInit(Activity,
        // JSONObject, IAdPluginCallBack).
        invoke("privateInit", types, params);
    }

    /**
     * 开放支持的广告类型,外部合作方实现此方法，将自己所支持的广告类型返回给服务器。
     *
     * @return 广告类型数组
     */
    public int[] getSupportAdType() {
        Object result = invoke("getSupportAdType", null, null);
        // Any other result, including "false" or null, becomes an empty array.
        return result instanceof int[] ? (int[]) result : new int[]{};
    }

    /**
     * 获取平台广告缓存列表
     * @return 平台广告缓存列表
     */
    public Vector<Integer> getAdsCache() {
        Object result = invoke("getAdsCache", null, null);
        // The cast is unchecked, so element types are not verified; a failed call yields null.
        return result instanceof Vector ? (Vector<Integer>) result : null;
    }

    @Override
    public void checkAdState(Activity activity, int adType, JSONObject config, IAdPluginCallBack iAdStateCallBack) {
        // adType is declared as int.class, so the plugin's method must take a primitive int;
        // Method.invoke unboxes the Integer in params.
        Class<?>[] types = {Activity.class, int.class, JSONObject.class, IAdPluginCallBack.class};
        Object[] params = {activity, adType, config, iAdStateCallBack};
        invoke("checkAdState", types, params);
    }

    @Override
    public void displayAd(Activity activity, int adType, JSONObject config, IAdPluginCallBack iAdStateCallBack) {
        Class<?>[] types = {Activity.class,int.class, JSONObject.class, IAdPluginCallBack.class};
        Object[] params = {activity, adType, config, iAdStateCallBack};
        // A plugin that can't be called still answers the caller, as AdAdapter does on an exception.
        if ("false".equals(invoke("displayAd", types, params)) && iAdStateCallBack != null) {
            iAdStateCallBack.onFinish(6, mAdName + " displayAd failed", null);
        }
    }

    @Override
    public void removeAd(Activity activity, int adType, JSONObject config, IAdPluginCallBack iAdStateCallBack) {
        Class<?>[] types = {Activity.class,int.class, JSONObject.class, IAdPluginCallBack.class};
        Object[] params = {activity, adType, config, iAdStateCallBack};
        // Failed removal reports code 19, where failed display reports 6.
        if ("false".equals(invoke("removeAd", types, params))) {
            iAdStateCallBack.onFinish(19, mAdName + " removeAd failed", null);
        }
    }

    /**
     * 附加一些参数, 方便广告插件初始化获取
     *
     * @param params 参数
     */
    @Override
    public void appendInitParam(Map<String, Object> params) {
        Class<?>[] types = {Map.class};
        Object[] objs = {params};
        invoke("appendInitParam", types, objs);
    }

    /**
     * 附加一些参数, 方便广告插件准备数据
     *
     * @param params 参数
     */
    @Override
    public void appendReqParam(Map<String, Object> params) {
        Class<?>[] types = {Map.class};
        Object[] objs = {params};
        invoke("appendReqParam", types, objs);
    }

    /**
     * 广告平台构建上报要参数
     * @param params 参数
     */
    public void appendReportParam(Map<String, Object> params) {
        Class<?>[] types = {Map.class};
        Object[] objs = {params};
        invoke("appendReportParam", types, objs);
    }

    /**
     * 反射调用
     *
     * @param methodName 方法名称
     * @param params     参数
     * @param values     值
     */
    public Object invoke(String methodName, Class<?>[] params, Object[] values) {
        Object result = null;
        // An empty name short-circuits to "false" before any class loading.
        if (TextUtils.isEmpty(mAdName)) {
            result = "false";
        } else {
            // Underscores are dropped and the name is lowercased, so "My_Ads" resolves to
            // com.lannoria.myads.AdSdk.
            String clazName = String.format("com.lannoria.%s.AdSdk", mAdName.replace("_", "").toLowerCase());
            Class<?> pluginClass;
            try {
                pluginClass = Class.forName(clazName);
                // getInstance is static, so the receiver passed to invoke is ignored.
                Method method = pluginClass.getMethod("getInstance");
                Object adsdk = method.invoke(pluginClass);
                // Types and values must both be given or both be null; a mixed pair falls through
                // to "false".
                if (params != null && values != null) {
                    Method pluginMethod = pluginClass.getMethod(methodName, params);
                    // The plugin's own result is returned as is; a void method gives null, which
                    // callers do not treat as failure, unlike "false".
                    return pluginMethod.invoke(adsdk, values);
                } else if (params == null && values == null)  {
                    Method pluginMethod = pluginClass.getMethod(methodName);
                    return pluginMethod.invoke(adsdk);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // InvocationTargetException wraps an exception thrown inside the plugin method
                // itself; like the lookup failures, it is only printed before falling through to
                // "false".
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            result = "false";
        }

        return result;
    }

    @Override
    public void onStart(Activity activity) {
        Class<?>[] types = {Activity.class};
        Object[] params = {activity};
        invoke("onStart", types, params);
    }

    @Override
    public void onResume(Activity activity) {
        Class<?>[] types = {Activity.class};
        Object[] params = {activity};
        invoke("onResume", types, params);
    }

    @Override
    public void onRestart(Activity activity) {
        Class<?>[] types = {Activity.class};
        Object[] params = {activity};
        invoke("onRestart", types, params);
    }

    @Override
    public void onPause(Activity activity) {
        Class<?>[] types = {Activity.class};
        Object[] params = {activity};
        invoke("onPause", types, params);
    }

    @Override
    public void onStop(Activity activity) {
        Class<?>[] types = {Activity.class};
        Object[] params = {activity};
        invoke("onStop", types, params);
    }

    @Override
    public void onDestroy(Activity activity) {
        Class<?>[] types = {Activity.class};
        Object[] params = {activity};
        invoke("onDestroy", types, params);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Class<?>[] types = {Activity.class, Intent.class};
        Object[] params = {activity, intent};
        invoke("onNewIntent", types, params);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        // boolean.class requires a primitive boolean parameter in the plugin method.
        Class<?>[] types = {Activity.class, boolean.class};
        Object[] params = {activity, hasFocus};
        invoke("onWindowFocusChanged", types, params);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Class<?>[] types = {Activity.class, int.class, int.class, Intent.class};
        Object[] params = {activity, requestCode, resultCode, data};
        invoke("onActivityResult", types, params);
    }

    @Override
    public void onKillProcess(Activity activity) {
        Class<?>[] types = {Activity.class};
        Object[] params = {activity};
        invoke("onKillProcess", types, params);
    }

    @Override
    public void onCreate(Activity activity) {
        Class<?>[] types = {Activity.class};
        Object[] params = {activity};
        invoke("onCreate", types, params);
    }

}
