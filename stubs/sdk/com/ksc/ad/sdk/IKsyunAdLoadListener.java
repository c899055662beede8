package com.ksc.ad.sdk;

/**
 * Stand-in (stubs/) for the Ksyun ad SDK, which cannot be had here.
 */
public interface IKsyunAdLoadListener {

    void onAdInfoSuccess();

    void onAdInfoFailed(int errCode, String errMsg);

    void onAdLoaded(String adSlotId);
}
