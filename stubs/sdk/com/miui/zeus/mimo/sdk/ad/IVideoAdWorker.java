package com.miui.zeus.mimo.sdk.ad;

import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoVideoListener;

/**
 * Stand-in (stubs/) for the Xiaomi Mimo ad SDK, which cannot be had here.
 */
public interface IVideoAdWorker {

    void setListener(MimoVideoListener listener);

    void load();

    boolean isReady();

    void show(ViewGroup container);

    void play();

    void recycle();
}
