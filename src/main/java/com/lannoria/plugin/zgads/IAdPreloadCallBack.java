/*
 * Callback reporting whether an ad preload succeeded or failed.
 */
package com.lannoria.plugin.zgads;

/**
 * 广告预加载回调
 */

public interface IAdPreloadCallBack {
    void success(int adImp, String exportData);
    void failure(int adsId, String exportData);
}
