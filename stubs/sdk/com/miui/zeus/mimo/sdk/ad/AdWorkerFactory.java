package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in (stubs/) for the Xiaomi Mimo ad SDK, which cannot be had here.
 */
public class AdWorkerFactory {

    /**
     * Both factories here return a local placeholder worker, not network-fetched ads.
     */
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        PlaceholderAdWorker worker = new PlaceholderAdWorker(context, type, null);
        worker.setContainer(container);
        worker.setListener(listener);
        return worker;
    }

    public static IVideoAdWorker getVideoAdWorker(Context context, String placementId, AdType type) {
        return new PlaceholderAdWorker(context, type, placementId);
    }
}
