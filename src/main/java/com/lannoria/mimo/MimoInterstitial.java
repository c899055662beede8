/*
 * Shows interstitial ads through the ad SDK as a single shared plugin instance. init reads the
 * "interstitialId" entry from params, records the interstitial type in mAdCacheList and reports
 * code -8. displayInterstitialAd then works on the main thread. It creates a fresh worker over the
 * activity's decor view, loads it with the id that init stored (or shows it if it is already
 * ready), and turns SDK events into numeric callback codes. A flag shared between showings,
 * hasInterCloseCall, lets a delayed check after a click report a close when the SDK has not
 * dismissed the ad by then.
 */
package com.lannoria.mimo;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;
import com.lannoria.plugin.zgads.AInterstitial;
import com.lannoria.plugin.zgads.AdsConstant;
import com.lannoria.plugin.zgads.IAdPluginCallBack;
import com.zengamelib.log.ZGLog;
import com.zengamelib.utils.AndroidUtils;

import org.json.JSONObject;

/**
 * 小米插屏
 */
public class MimoInterstitial extends AInterstitial {
    /**
     * Created on first use and shared by every getInstance caller; the method is synchronized so
     * concurrent first calls still create only one instance.
     */
    private static MimoInterstitial sInstance;
    /**
     * Set only by init and passed to load on every display; it stays unset when init never
     * received a non-empty id.
     */
    private String MIMO_INTERSTITIAL_ID;
    /**
     * Points at the worker from the latest display, since each display overwrites it; the listener
     * callbacks use their own array slot instead.
     */
    private IAdWorker mInterstitialAd;
    /**
     * onAdPresent clears it and onAdDismissed sets it; the delayed click check reads it to decide
     * whether a close is still owed.
     */
    private boolean hasInterCloseCall;


    public static synchronized MimoInterstitial getInstance() {
        if (sInstance == null) {
            sInstance = new MimoInterstitial();
        }
        return sInstance;
    }

    @Override
    public void init(final Activity activity, JSONObject params, final IAdPluginCallBack callback) {
        // optString returns an empty string for a missing key, so a missing or empty id skips init
        // completely and the callback is never called.
        if (params != null && !TextUtils.isEmpty(params.optString("interstitialId"))) {
            MIMO_INTERSTITIAL_ID = params.optString("interstitialId");
            ZGLog.e("wings", "insertId: " + MIMO_INTERSTITIAL_ID);
            // The guard keeps the interstitial type listed once even if init runs several times.
            if(!mAdCacheList.contains(AdsConstant.AD_TYPE_INTERSTITIAL)) {
                mAdCacheList.add(AdsConstant.AD_TYPE_INTERSTITIAL);
            }
            callback.onFinish(-8, "mimo 插屏广告初始化成功", null);
        }
    }


    @Override
    public void displayInterstitialAd(final Activity activity, int targetAdId, JSONObject params, final IAdPluginCallBack callback) {
        // The worker is attached to the activity's window views, so creating, loading and showing
        // all happen on the main thread.
        AndroidUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new worker is created on every display; its listener shows and recycles
                    // that worker, held in the array, whatever this field holds by then.
                    final IAdWorker[] displayAd = new IAdWorker[1];
                    mInterstitialAd = displayAd[0] = AdWorkerFactory.getAdWorker(activity, (ViewGroup) activity.getWindow().getDecorView(), new MimoAdListener() {
                        // Set once this showing's close has been reported by the click fallback.
                        private boolean mCloseReported;

                        @Override
                        public void onAdPresent() {
                            ZGLog.e("wings", "InterstitialAd--->onAdPresent");
                            // Cleared for each new showing, so a click's delayed check in this
                            // showing is not silenced by a dismissal from an earlier one.
                            hasInterCloseCall = false;
                            callback.onFinish(1, "显示广告", null);
                        }

                        @Override
                        public void onAdClick() {
                            ZGLog.e("wings", "InterstitialAd--->onAdClick");
                            // Every click reports code 4 and schedules its own delayed close
                            // check.
                            callback.onFinish(4, "点击广告", null);
                            // report a close if the SDK does not dismiss the ad after the click
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Code 3 is reported after 1000 ms unless onAdDismissed ran
                                    // first; a dismissal arriving later reports nothing more.
                                    if (!hasInterCloseCall) {
                                        mCloseReported = true;
                                        callback.onFinish(3, "广告关闭", null);
                                    }
                                }
                            }, 1000);


                        }

                        @Override
                        public void onAdDismissed() {
                            ZGLog.e("wings", "InterstitialAd--->onAdDismissed");
                            hasInterCloseCall = true;
                            // Recycles the worker this listener was created with, even if a later
                            // display has already replaced mInterstitialAd.
                            displayAd[0].recycle();
                            // Trace: a click at 0 ms and a dismissal at 500 ms. The dismissal sets
                            // hasInterCloseCall, the check at 1000 ms stays silent, and this
                            // branch reports the only code 3.
                            if (!mCloseReported) {
                                callback.onFinish(3, "广告关闭", null);
                            }

                        }

                        @Override
                        public void onAdFailed(String reason) {
                            ZGLog.e("wings", "InterstitialAd--->onAdFailed=" + reason);
                            // A failed load recycles the worker and passes the SDK's reason text
                            // with code 6; no close code follows.
                            displayAd[0].recycle();
                            callback.onFinish(6, reason, null);
                        }

                        @Override
                        public void onAdLoaded() {
                            ZGLog.e("wings", "InterstitialAd--->onAdLoaded");

                            // Code 0 is reported before the show is posted. A show that throws
                            // reports code 6 with the exception text instead.
                            callback.onFinish(0, "广告准备完成", null);
                            AndroidUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        displayAd[0].show();
                                    }catch (Exception e){
                                        callback.onFinish(6, e.toString(), null);
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    }, AdType.AD_INTERSTITIAL);
                    // A worker that reports not ready is loaded with the stored id, and its
                    // onAdLoaded then shows it; a ready worker is shown at once.
                    if (!mInterstitialAd.isReady()) {
                        mInterstitialAd.load(MIMO_INTERSTITIAL_ID);
                    }else {
                        mInterstitialAd.show();
                    }
                } catch (Exception e) {
                    // Any exception while creating, loading or showing the worker reports code 6
                    // with the exception's text.
                    callback.onFinish(6, e.toString(), null);
                    e.printStackTrace();
                }
            }
        });
    }
}
