package com.miui.zeus.mimo.sdk.listener;

/**
 * Stand-in (stubs/) for the Xiaomi Mimo ad SDK, which cannot be had here.
 */
public interface MimoAdListener {

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdLoaded();
}
