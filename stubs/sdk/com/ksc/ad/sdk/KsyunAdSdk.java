package com.ksc.ad.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in (stubs/) for the Ksyun ad SDK, which cannot be had here.
 * init gives one reward-video slot made from the media id ("KeyAdSlots"); loadAd loads that slot
 * and fails for any other; showAd plays a loaded ad to the end and uses it up. Listeners are
 * called on the main looper.
 */
public class KsyunAdSdk {

    private static KsyunAdSdk sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mLoadedSlots = new HashSet<>();
    private String mSlotId;
    private IKsyunAdListener mAdListener;

    public static synchronized KsyunAdSdk getInstance() {
        if (sInstance == null) {
            sInstance = new KsyunAdSdk();
        }
        return sInstance;
    }

    /**
     * In this stub the activity and config arguments go unused and init succeeds for any non-empty
     * media id without any network request, whereas the real Ksyun SDK contacts its ad service.
     */
    public void init(Activity activity, final String mediaId, KsyunAdSdkConfig config,
                     final IKsyunAdInitResultListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mediaId)) {
                    listener.onFailure(1, "media id is empty");
                    return;
                }
                mSlotId = mediaId + "_reward_video";
                Map<String, String> config = new HashMap<>();
                config.put("KeyAdSlots", "[{\"adslot_id\":\"" + mSlotId + "\"}]");
                listener.onSuccess(config);
            }
        });
    }

    /**
     * Loading here makes no request: the one slot made by init loads at once, where the real SDK
     * fetches an ad and can fail.
     */
    public void loadAd(final String adSlotId, final IKsyunAdLoadListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSlotId == null || !mSlotId.equals(adSlotId)) {
                    listener.onAdInfoFailed(2, "unknown ad slot " + adSlotId);
                    return;
                }
                listener.onAdInfoSuccess();
                mLoadedSlots.add(adSlotId);
                listener.onAdLoaded(adSlotId);
            }
        });
    }

    public boolean hasAd(String adSlotId) {
        return mLoadedSlots.contains(adSlotId);
    }

    public void setAdListener(IKsyunAdListener listener) {
        mAdListener = listener;
    }

    public void showAd(Activity activity, final String adSlotId) {
        final IKsyunAdListener listener = mAdListener;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mLoadedSlots.remove(adSlotId)) {
                    listener.onShowFailed(adSlotId, 3, "no ad loaded for " + adSlotId);
                    return;
                }
                listener.onShowSuccess(adSlotId);
                listener.onADComplete(adSlotId);
                listener.onADClose(adSlotId);
            }
        });
    }
}
