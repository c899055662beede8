package com.ksc.ad.sdk;

/**
 * Stand-in (stubs/) for the Ksyun ad SDK, which cannot be had here.
 */
public interface IKsyunAdListener {

    void onShowSuccess(String adSlotId);

    void onShowFailed(String adSlotId, int errCode, String errMsg);

    void onADComplete(String adSlotId);

    void onADClick(String adSlotId);

    void onADClose(String adSlotId);
}
