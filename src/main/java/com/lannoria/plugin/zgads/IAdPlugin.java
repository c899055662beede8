package com.lannoria.plugin.zgads;

import android.app.Activity;
import android.app.Application;

import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

/**
 * 广告插件
 */
public interface IAdPlugin {

    /**
     * 初始化app
     * @param application 应用application
     */
    void initApp(Application application);

    /**
     * initialize SDK
     *
     * @param activity activity
     * @param config 配置
     * @param iSdkCallBack 回调
     */
    void init(Activity activity, JSONObject config, IAdPluginCallBack iSdkCallBack);

    /**
     * 开放支持的广告类型,外部合作方实现此方法，将自己所支持的广告类型返回给服务器。
     *
     * @return 广告类型数组
     */
    int[] getSupportAdType();

    /**
     * 获取平台广告缓存列表
     * @return 平台广告缓存列表
     */
    Vector<Integer> getAdsCache();

    /**
     * check广告状态
     *
     * @param activity activity
     * @param adType 广告类型
     * @param config 配置
     * @param iAdStateCallBack 回调
     */
    void checkAdState(Activity activity, int adType, JSONObject config, IAdPluginCallBack iAdStateCallBack);

    /**
     * 显示广告
     *
     * @param activity activity
     * @param adType 广告类型
     * @param config 配置
     * @param iAdStateCallBack 回调
     */
    void displayAd(Activity activity, int adType, JSONObject config, IAdPluginCallBack iAdStateCallBack);

    /**
     * 移除广告
     *
     * @param activity activity
     * @param adType 广告类型
     * @param config 配置
     * @param iAdStateCallBack 回调
     */
    void removeAd(Activity activity, int adType, JSONObject config, IAdPluginCallBack iAdStateCallBack);

    /**
     * 附加一些参数, 方便广告插件初始化获取
     *
     * @param params 参数
     */
    void appendInitParam(Map<String, Object> params);

    /**
     * 附加一些参数, 方便广告插件准备数据
     *
     * @param params 参数
     */
    void appendReqParam(Map<String, Object> params);

    /**
     * 构建上报要参数
     * @param params 参数
     */
    void appendReportParam(Map<String, Object> params);
}
