/*
 * Plays full-screen video ads through the ad SDK as a single shared plugin instance. init stores
 * the "incentivizedId" entry and calls getVideoAd to preload: that method builds a worker, gives
 * it a listener and starts a load. The listener's onAdLoaded sets videoHasReady and adds the video
 * type to mAdCacheList. displayVideoAd saves the callback, lays a white overlay over the activity
 * with a centred container and a top-left close button, then shows and plays the preloaded worker.
 * If nothing is loaded, it removes the overlay, starts a new load and reports code 6. When a video
 * completes, hasVideoFinish is set and the next worker starts loading; the close button removes
 * the overlay and reports code 3 or 2 depending on that flag.
 */
package com.lannoria.mimo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoVideoListener;
import com.xiaomi.ad.common.pojo.AdType;
import com.lannoria.plugin.zgads.AVideo;
import com.lannoria.plugin.zgads.AdsConstant;
import com.lannoria.plugin.zgads.IAdPluginCallBack;
import com.zengamelib.log.ZGLog;
import com.zengamelib.utils.AndroidUtils;

import org.json.JSONObject;

/**
 * Mimo视频
 */

public class MimoVideo extends AVideo {
    /**
     * Created on first use and shared by every getInstance caller.
     */
    private static MimoVideo sInstance;
    /**
     * Set by init. While it is empty, displayVideoAd reports code 6 and shows nothing.
     */
    private String MIMO_VIDEO_ID;
    /**
     * Replaced on each getVideoAd call, so after a completed video it already refers to the next
     * worker, which is still loading.
     */
    private IVideoAdWorker mVideoAd;
    /**
     * Cleared when a display starts and set by onVideoComplete; at close it picks code 3 over code
     * 2.
     */
    private boolean hasVideoFinish;
    /**
     * All listener events go to this callback. It is set to null after completion, so a close
     * after a finished video reports no second code 3.
     */
    private IAdPluginCallBack mCallback;
    /**
     * True only from a worker's onAdLoaded until the next getVideoAd call; display checks it to
     * decide whether to show or reload.
     */
    private boolean videoHasReady;
    /**
     * The overlay views are kept in fields so the completion handler, which runs outside
     * displayVideoAd, can re-attach the close button.
     */
    private FrameLayout videoFullAdFrameLayout;
    private FrameLayout videoFrameLayout;
    private Button videoCloseButton;
    private FrameLayout.LayoutParams videoCloseButtonParams;

    public static synchronized MimoVideo getInstance() {
        if (sInstance == null) {
            sInstance = new MimoVideo();
        }
        return sInstance;
    }

    @Override
    public void init(Activity activity, JSONObject params, IAdPluginCallBack callback) {
        // optString returns an empty string for a missing key, so a missing id and an empty id
        // both go to the code 15 branch.
        if (params!=null &&  !TextUtils.isEmpty(params.optString("incentivizedId"))) {
            MIMO_VIDEO_ID = params.optString("incentivizedId");
            ZGLog.e("wings", "MimoVideo init" + MIMO_VIDEO_ID);
            getVideoAd(activity);
            callback.onFinish(-8, "视频广告初始化完成", null);
        }else {
            // No worker is created here, and later displays stop at the empty-id check.
            callback.onFinish(15, "mimo videoId is null", null);
        }
    }

    @Override
    public void displayVideoAd(final Activity activity, int targetAdId, JSONObject params, final IAdPluginCallBack callback) {
        if (TextUtils.isEmpty(MIMO_VIDEO_ID)) {
            ZGLog.e("wings", "Mimo视频广告ID为空");
            callback.onFinish(6, "视频广告ID为空", null);
            return;
        }
        mCallback = callback;
        // Reset before the overlay exists, so this display's close reports code 2 unless a
        // completion arrives first.
        hasVideoFinish = false;
        AndroidUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Full-screen white overlay over the activity content; the close button
                    // removes it, or a display that fails at once.
                    videoFullAdFrameLayout = new FrameLayout(activity);
                    FrameLayout.LayoutParams videoAdParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    videoFullAdFrameLayout.setBackgroundColor(Color.WHITE);
                    activity.addContentView(videoFullAdFrameLayout, videoAdParams);

                    videoFrameLayout = new FrameLayout(activity);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    videoFullAdFrameLayout.addView(videoFrameLayout, params);

                    videoCloseButton = new Button(activity);
                    // The button is 25 dp square; at density 2.0, dip2px returns 50 px per side.
                    videoCloseButtonParams = new FrameLayout.LayoutParams(dip2px(activity, 25), dip2px(activity, 25));
                    videoCloseButtonParams.gravity = Gravity.TOP | Gravity.LEFT;
                    videoCloseButton.setBackgroundResource(R.drawable.zplayad_btn_close);
                    videoFullAdFrameLayout.addView(videoCloseButton, videoCloseButtonParams);


                    // The worker this display shows; after a completed video mVideoAd is already
                    // the next one, loading.
                    final IVideoAdWorker shownVideoAd = mVideoAd;
                    videoCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Recycles the shown worker and reloads it with the same listener
                                // if it is still the current one and not ready.
                                shownVideoAd.recycle();
                                Log.e("wings", "MimoVideoAd.onClick()=" + mVideoAd.isReady());
                                // The reload runs with the same worker and listener; a worker
                                // already replaced by getVideoAd is only recycled.
                                if (shownVideoAd == mVideoAd && !mVideoAd.isReady()) {
                                    mVideoAd.load();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            videoCloseButton.setVisibility(View.GONE);
                            // The child views are cleared before the overlay is detached from its
                            // parent, which fully removes the ad from the screen.
                            videoFrameLayout.removeAllViews();
                            videoFullAdFrameLayout.removeAllViews();
                            ((ViewGroup) videoFullAdFrameLayout.getParent()).removeView(videoFullAdFrameLayout);

                            // After a completed video mCallback is null, so this close reports
                            // nothing; onVideoComplete has already reported code 3.
                            if (mCallback != null) {
                                if (hasVideoFinish) {
                                    mCallback.onFinish(3, "视频广告播放完成", null);
                                } else {
                                    mCallback.onFinish(2, "视频广告未播放完关闭", null);
                                }
                            }

                        }
                    });


                    // videoHasReady comes from the latest onAdLoaded. The isReady check below also
                    // asks the worker itself before it is shown.
                    if (videoHasReady) {
                        mCallback.onFinish(0, "VideoLoadSuccess", null);
                        if (mVideoAd.isReady()) {
                            videoFrameLayout.removeAllViews();
                            // show and play run on a new thread; an exception there is only
                            // printed, no code is reported, and the overlay stays until closed.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mVideoAd.show(videoFrameLayout);
                                        mVideoAd.play();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        } else {

                            ZGLog.e("wings", "MimoVideo not ready");
                            // The overlay is removed, the worker recycled, a fresh load is started
                            // and code 6 is reported.
                            ((ViewGroup) videoFullAdFrameLayout.getParent()).removeView(videoFullAdFrameLayout);
                            // The unready worker is recycled before getVideoAd replaces mVideoAd
                            // with a fresh one.
                            mVideoAd.recycle();
                            getVideoAd(activity);
                            mCallback.onFinish(6, "MimoVideo not ready", null);
                        }
                    } else {
                        ZGLog.e("wings", "MimovideoLoadFail");
                        ((ViewGroup) videoFullAdFrameLayout.getParent()).removeView(videoFullAdFrameLayout);
                        // mVideoAd is null when no worker was ever created, so recycling happens
                        // only if one exists.
                        if (mVideoAd != null) {
                            mVideoAd.recycle();
                        }
                        getVideoAd(activity);
                        mCallback.onFinish(6, "videoLoadFail", null);

                    }
                } catch (Exception e) {
                    // An exception while building the overlay is only printed, so the caller gets
                    // no code for this display.
                    e.printStackTrace();
                }
            }
        });


    }

    private void getVideoAd(final Activity activity) {
        ZGLog.e("wings", "getVideoAd");
        // The video type is removed here and added again only by the new worker's onAdLoaded, so
        // it is listed only while a loaded worker is waiting.
        if (mAdCacheList.contains(AdsConstant.AD_TYPE_VIDEO)) {
            mAdCacheList.removeElement(AdsConstant.AD_TYPE_VIDEO);
        }
        videoHasReady = false;
        try {
            // The worker is created with the stored id and the plaster video type. load() at the
            // end starts fetching, and any exception is only printed.
            mVideoAd = AdWorkerFactory.getVideoAdWorker(activity, MIMO_VIDEO_ID, AdType.AD_PLASTER_VIDEO);
            mVideoAd.setListener(new MimoVideoListener() {
                @Override
                public void onVideoStart() {
                    ZGLog.e("wings", "MimoVideo is start");
                    if (mCallback != null) {
                        mCallback.onFinish(1, "开始播放视频广告", null);
                    }
                }

                @Override
                public void onVideoPause() {
                    ZGLog.e("wings", "MimoVideo is pause");
                }

                @Override
                public void onVideoComplete() {
                    ZGLog.e("wings", "MimoVideo is Complete");
                    // Set before the callback and the reload, so a close clicked afterwards still
                    // sees that the video finished.
                    hasVideoFinish = true;
                    AndroidUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The button is re-added only when an overlay exists and the button
                            // has no parent; the && stops the button check when no display ever
                            // ran.
                            if (videoFullAdFrameLayout != null && videoCloseButton.getParent() == null) {
                                videoFullAdFrameLayout.addView(videoCloseButton, videoCloseButtonParams);
                            }
                        }
                    });
                    if (mCallback != null) {
                        mCallback.onFinish(3, "视频广告播放完成", null);
                    }
                    // Starts loading the next worker right away, replacing mVideoAd and clearing
                    // videoHasReady until it loads.
                    getVideoAd(activity);
                    mCallback = null;
                }

                @Override
                public void onAdPresent() {
                    ZGLog.e("wings", "MimoVideo is onAdPresent");
                    if (mCallback != null) {
                        // Reports the same code 1 as onVideoStart, to whatever callback is
                        // currently set.
                        mCallback.onFinish(1, "开始播放视频广告", null);
                    }
                }

                @Override
                public void onAdClick() {
                    ZGLog.e("wings", "MimoVideo is onAdClick");
                    if (mCallback != null) {
                        mCallback.onFinish(4, "视频广告点击", null);
                    }
                }

                @Override
                public void onAdDismissed() {
                    ZGLog.e("wings", "MimoVideo is onAdDismissed");
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    ZGLog.e("wings", "MimoVideo is onAdFailed" + errorMsg);
                    if (mCallback != null) {
                        mCallback.onFinish(6, errorMsg, null);
                    }
                }

                @Override
                public void onAdLoaded() {
                    videoHasReady = true;
                    // This marks a video as available; the next getVideoAd call removes the mark
                    // again.
                    mAdCacheList.add(AdsConstant.AD_TYPE_VIDEO);
                    try {
                        ZGLog.e("wings", "MimoVideo is onAdLoaded" + mVideoAd.isReady());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mVideoAd.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel. For example, 25 dp at density 1.5 gives 25*1.5+0.5 = 38.0,
        // which is 38 px; at 2.75 it gives 69.25, which becomes 69 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
