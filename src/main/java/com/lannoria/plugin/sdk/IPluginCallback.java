/*
 * Callback through which a third-party plugin reports its outcome code and text.
 */
package com.lannoria.plugin.sdk;

import com.lannoria.zgsdk.ZGErrorCode;

/**
 * 第三方插件回调
 */
public interface IPluginCallback {

    void onFinished(ZGErrorCode errorCode, String data);
}
