package com.lannoria.platform.define;

import android.text.TextUtils;

import com.lannoria.plugin.zgads.AdsDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 配置: build_app.properties 中 "adsplugin" 配置的广告插件, 以逗号分隔
 */
public class ZGSDKConfig {

    private final List<String> mAdsPlugins = new ArrayList<>();

    public ZGSDKConfig(String adsPlugin) {
        if (!TextUtils.isEmpty(adsPlugin)) {
            for (String name : adsPlugin.split(",")) {
                if (!TextUtils.isEmpty(name.trim())) {
                    mAdsPlugins.add(name.trim());
                }
            }
        }
    }

    public List<String> getAdsPlugins() {
        return mAdsPlugins;
    }

    /**
     * @return the configured ads plugin whose ads id is adsId, "" when none
     */
    public String getAdsName(int adsId) {
        for (String name : mAdsPlugins) {
            if (new AdsDispatcher(name).getAdsId() == adsId) {
                return name;
            }
        }
        return "";
    }
}
