package com.miui.zeus.mimo.sdk.listener;

/**
 * Stand-in (stubs/) for the Xiaomi Mimo ad SDK, which cannot be had here.
 */
public interface MimoVideoListener extends MimoAdListener {

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
