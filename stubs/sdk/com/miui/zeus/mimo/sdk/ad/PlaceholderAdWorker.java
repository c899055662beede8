package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in (stubs/) for the Xiaomi Mimo ad SDK, which cannot be had here.
 * Serves a plain placeholder ad: a solid box with the word "AD" put into the container. A tap on
 * it is a click; its "X" closes it, which is a dismissal. Video: play starts it and completes it.
 * Listener calls and shown views come on the main looper, as a network's would.
 */
class PlaceholderAdWorker implements IAdWorker, IVideoAdWorker {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final AdType mType;
    private String mPlacementId;
    private ViewGroup mContainer;
    private MimoAdListener mListener;
    private boolean mReady;
    private boolean mShowWhenLoaded;
    private View mAdView;

    PlaceholderAdWorker(Context context, AdType type, String placementId) {
        mContext = context;
        mType = type;
        mPlacementId = placementId;
    }

    void setContainer(ViewGroup container) {
        mContainer = container;
    }

    @Override
    public void setListener(MimoVideoListener listener) {
        mListener = listener;
    }

    void setListener(MimoAdListener listener) {
        mListener = listener;
    }

    @Override
    public void loadAndShow(String placementId) {
        mShowWhenLoaded = true;
        load(placementId);
    }

    @Override
    public void load(String placementId) {
        mPlacementId = placementId;
        load();
    }

    /**
     * Load here makes no network request: once MimoSdk has an app id and the placement id is
     * non-empty it always succeeds, where the real Mimo SDK fetches an ad and can fail for lack of
     * one.
     */
    @Override
    public void load() {
        final String failure = !MimoSdk.isInitialised() ? "MimoSdk is not initialised"
                : TextUtils.isEmpty(mPlacementId) ? "placement id is empty" : null;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    mListener.onAdFailed(failure);
                    return;
                }
                mReady = true;
                mListener.onAdLoaded();
                if (mShowWhenLoaded) {
                    show(mContainer);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return mReady;
    }

    @Override
    public void show() {
        show(mContainer);
    }

    @Override
    public void show(final ViewGroup container) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mReady) {
                    mListener.onAdFailed("ad is not ready");
                    return;
                }
                mReady = false;
                mAdView = buildAdView();
                container.addView(mAdView, new FrameLayout.LayoutParams(dp(mType == AdType.AD_BANNER ? 320 : 300),
                        dp(mType == AdType.AD_BANNER ? 50 : 250), Gravity.CENTER));
                mListener.onAdPresent();
            }
        });
    }

    /**
     * Play here reports start and completion at once with no video shown, unlike the real SDK's
     * playback.
     */
    @Override
    public void play() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ((MimoVideoListener) mListener).onVideoStart();
                ((MimoVideoListener) mListener).onVideoComplete();
            }
        });
    }

    @Override
    public void recycle() {
        removeAdView();
        mReady = false;
    }

    private void removeAdView() {
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        mAdView = null;
    }

    /**
     * The ad shown here is a locally drawn coloured box labelled AD, not content served by the
     * Mimo ad network.
     */
    private View buildAdView() {
        FrameLayout box = new FrameLayout(mContext);
        TextView ad = new TextView(mContext);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(mType == AdType.AD_BANNER ? 0xFF1565C0
                : mType == AdType.AD_INTERSTITIAL ? 0xFF2E7D32 : 0xFF6A1B9A);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClick();
            }
        });
        box.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        if (mType != AdType.AD_PLASTER_VIDEO) {
            TextView close = new TextView(mContext);
            close.setText("X");
            close.setTextColor(Color.WHITE);
            close.setGravity(Gravity.CENTER);
            close.setBackgroundColor(0xFF424242);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAdView();
                    mListener.onAdDismissed();
                }
            });
            box.addView(close, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.RIGHT));
        }
        return box;
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
