package com.ksc.ad.sdk;

import java.util.Map;

/**
 * Stand-in (stubs/) for the Ksyun ad SDK, which cannot be had here.
 */
public interface IKsyunAdInitResultListener {

    void onSuccess(Map<String, String> config);

    void onFailure(int errCode, String errMsg);
}
