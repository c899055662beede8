package com.ksc.ad.sdk;

/**
 * Stand-in (stubs/) for the Ksyun ad SDK, which cannot be had here.
 */
public class KsyunAdSdkConfig {

    private int mSdkEnvironment;
    private boolean mShowCloseBtnOfRewardVideo = true;

    public void setSdkEnvironment(int sdkEnvironment) {
        mSdkEnvironment = sdkEnvironment;
    }

    public void setShowCloseBtnOfRewardVideo(boolean show) {
        mShowCloseBtnOfRewardVideo = show;
    }
}
