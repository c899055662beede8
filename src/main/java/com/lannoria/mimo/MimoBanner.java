/*
 * Banner plugin over the Mimo SDK. init only stores bannerId and marks the banner type as cached,
 * with no SDK call. displayBannerAd builds a bottom container on the main thread, creates an ad
 * worker for it and loads and shows in one step, forwarding worker events to the caller: 0 on
 * load, 1 on present, 4 on click, 3 on dismiss and 6 on failure. removeAd tears down the container
 * and the worker; frameLayout, mBannerAd and adCallBack carry state from the display call to the
 * remove call.
 */
package com.lannoria.mimo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;
import com.lannoria.plugin.zgads.ABanner;
import com.lannoria.plugin.zgads.AdsConstant;
import com.lannoria.plugin.zgads.IAdPluginCallBack;
import com.zengamelib.log.ZGLog;
import com.zengamelib.utils.AndroidUtils;

import org.json.JSONObject;

public class MimoBanner extends ABanner {

    private static MimoBanner sInstance;
    private FrameLayout frameLayout;
    private String MIMO_BANNER_ID;
    /**
     * Callback of the most recent display call; removeAd sends it 3 before notifying its own
     * caller.
     */
    private IAdPluginCallBack adCallBack;
    private FrameLayout bannerFrameLayout;
    private IAdWorker mBannerAd;

    public MimoBanner() {

    }

    public static synchronized MimoBanner getInstance() {
        if (sInstance == null) {
            sInstance = new MimoBanner();
        }
        return sInstance;
    }

    @Override
    public void init(Activity activity, JSONObject jsonInfo, IAdPluginCallBack pluginCallBack) {
        // Returns without calling pluginCallBack when bannerId is absent, so the banner type is
        // not marked cached.
        if (jsonInfo == null ||TextUtils.isEmpty(jsonInfo.optString("bannerId"))) {
            return;
        }
        MIMO_BANNER_ID = jsonInfo.optString("bannerId");
        ZGLog.e("wings","mimo bannerId："+MIMO_BANNER_ID);
        // This guard keeps a single AD_TYPE_BANNER entry even if init runs more than once.
        if(!mAdCacheList.contains(AdsConstant.AD_TYPE_BANNER)) {
            mAdCacheList.add(AdsConstant.AD_TYPE_BANNER);
        }
        pluginCallBack.onFinish(-8,"mimo Banner广告初始化成功",null);
    }

    @Override
    public void displayBannerAd(final Activity activity, int showType, JSONObject json_obj, final IAdPluginCallBack callback) {
        adCallBack = callback;
        // The method returns before anything loads; all results reach the caller only through
        // callback, from the main thread.
        AndroidUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new full-width bottom strip is added on every call. removeAd takes it away
                    // and recycles the ad worker.
                    frameLayout = new FrameLayout(activity);
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                    frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    activity.addContentView(frameLayout, frameLayoutParams);

                    // The outer strip spans the screen width, and this wrap-content inner frame
                    // centres the banner at its bottom.
                    bannerFrameLayout = new FrameLayout(activity);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    frameLayout.addView(bannerFrameLayout,params);

                    // The worker renders into bannerFrameLayout, and AdType.AD_BANNER selects
                    // banner mode.
                    mBannerAd = AdWorkerFactory.getAdWorker(activity, bannerFrameLayout, new MimoAdListener() {
                        @Override
                        public void onAdPresent() {// 广告显示
                            ZGLog.e("wings", "BannerAd--->onAdPresent");
                            callback.onFinish(1,"显示广告", null);
                        }

                        @Override
                        public void onAdClick() {// 广告点击
                            ZGLog.e("wings", "BannerAd--->onAdClick");
                            callback.onFinish(4,"点击广告", null);
                        }

                        @Override
                        public void onAdDismissed() {// 广告消失
                            ZGLog.e("wings", "BannerAd--->onAdDismissed");
                            callback.onFinish(3, "广告关闭", null);
                        }

                        @Override
                        public void onAdFailed(String msg) {// 广告获取失败
                            ZGLog.e("wings", "BannerAd--->onAdFailed=" + msg);
                            callback.onFinish(6, msg,null);
                        }

                        @Override
                        public void onAdLoaded() {// 广告资源加载完成
                            ZGLog.e("wings", "BannerAd--->onAdLoaded");
                            callback.onFinish(0, "广告准备完成", null);
                        }
                    }, AdType.AD_BANNER);
                    mBannerAd.loadAndShow(MIMO_BANNER_ID);
                }catch (Exception e){
                    // Any exception while building the views or the worker is reported as 6 with
                    // the exception text.
                    callback.onFinish(6, e.toString(), null);
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void removeAd(Activity activity, int showType, JSONObject json_obj, final IAdPluginCallBack callBack) {
        AndroidUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ZGLog.e("wings", "移除banner广告成功");
                if (adCallBack != null) {
                    adCallBack.onFinish(3, "广告关闭", null);
                }
                // A null frameLayout means no banner is attached, so a repeated removeAd skips
                // view removal but still reports 3 to the caller.
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                    ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
                    frameLayout = null;
                }
                if (mBannerAd != null) {
                    // Nulling the worker after recycle keeps a repeated removeAd from recycling it
                    // twice.
                    mBannerAd.recycle();
                    mBannerAd = null;
                }
                // the remove caller's callback drops its cached ad info
                callBack.onFinish(3, "广告关闭", null);
            }
        });
    }


}
