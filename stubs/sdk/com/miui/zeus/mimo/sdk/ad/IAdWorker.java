package com.miui.zeus.mimo.sdk.ad;

/**
 * Stand-in (stubs/) for the Xiaomi Mimo ad SDK, which cannot be had here.
 */
public interface IAdWorker {

    void loadAndShow(String placementId);

    void load(String placementId);

    boolean isReady();

    void show();

    void recycle();
}
