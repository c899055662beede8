/*
 * Rewarded-video plugin over the Ksyun ad SDK. init reads mediaId and starts the SDK
 * asynchronously; on success it takes the first slot from the returned KeyAdSlots JSON into
 * adSlotId and preloads an ad. displayVideoAd shows an ad only when the SDK reports one ready, and
 * a show failure, a completion or an early close each start another load through getVideoAd.
 * mAdCacheList lists AD_TYPE_VIDEO only between a finished load and the next reload, and
 * videoAdPlayComplete carries onADComplete's result to onADClose.
 */
package com.lannoria.mimo;

import android.app.Activity;
import android.text.TextUtils;

import com.ksc.ad.sdk.IKsyunAdInitResultListener;
import com.ksc.ad.sdk.IKsyunAdListener;
import com.ksc.ad.sdk.IKsyunAdLoadListener;
import com.ksc.ad.sdk.KsyunAdSdk;
import com.ksc.ad.sdk.KsyunAdSdkConfig;
import com.lannoria.plugin.zgads.AVideo;
import com.lannoria.plugin.zgads.AdsConstant;
import com.lannoria.plugin.zgads.IAdPluginCallBack;
import com.zengamelib.log.ZGLog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JinShanVideo extends AVideo {

    private static JinShanVideo sInstance;
    /**
     * Set only inside init's success callback; it stays null if the SDK returned no usable slot,
     * and then displayVideoAd reports 6 without touching the SDK.
     */
    private String adSlotId;
    private String JINSHAN_MEDIA_ID;
    /**
     * Cleared at each display and set by onADComplete; onADClose reports 3 when it is true and 2
     * otherwise.
     */
    private boolean videoAdPlayComplete;

    public static synchronized JinShanVideo getInstance() {
        if (sInstance == null)
            sInstance = new JinShanVideo();
        return sInstance;
    }

    public JinShanVideo() {

    }


    @Override
    public void init(final Activity activity, JSONObject jsonInfo, final IAdPluginCallBack pluginCallBack) {
        // A null object or empty mediaId reports 15 and skips SDK init, so adSlotId is never set
        // and every later display reports 6.
        if (jsonInfo == null ||TextUtils.isEmpty(jsonInfo.optString("mediaId")) ) {
            pluginCallBack.onFinish(15, "jinshan videoId is null", null);
            return;
        }
        JINSHAN_MEDIA_ID = jsonInfo.optString("mediaId");

        KsyunAdSdkConfig config = new KsyunAdSdkConfig();
        config.setSdkEnvironment(2);
        config.setShowCloseBtnOfRewardVideo(false);


        ZGLog.e("wings", "JinshanMedia init " + JINSHAN_MEDIA_ID);
        KsyunAdSdk.getInstance().init(activity, JINSHAN_MEDIA_ID, config, new IKsyunAdInitResultListener() {
            @Override
            public void onSuccess(Map<String, String> successConfig) {
                ZGLog.e("wings", "onSuccess =" + successConfig);
                // -8 is sent once the asynchronous init has succeeded.
                pluginCallBack.onFinish(-8, "视频广告初始化完成", null);
                // KeyAdSlots is parsed as a JSON array string and only element 0 is used, e.g.
                // [{"adslot_id":"a"},{"adslot_id":"b"}] gives slot a. A parse error or a missing
                // adslot_id is only printed, so no slot is stored even though -8 was already sent.
                String keyAdSlots = successConfig.get("KeyAdSlots");
                if (!TextUtils.isEmpty(keyAdSlots)) {
                    try {
                        JSONArray jsonArrayKeyAdSlots = new JSONArray(keyAdSlots);
                        if (jsonArrayKeyAdSlots.length() > 0) {
                            JSONObject jsonObjectAdSlots = jsonArrayKeyAdSlots.getJSONObject(0);
                            adSlotId = jsonObjectAdSlots.getString("adslot_id");
                            getVideoAd(adSlotId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ZGLog.e("wings", "onFailure errCode=" + errCode + "||errMsg=" + errMsg);
                pluginCallBack.onFinish(15, "init failure : " + errCode + errMsg, null);
            }
        });
    }

    @Override
    public void displayVideoAd(final Activity activity, int showType, JSONObject json_obj, final IAdPluginCallBack callBack) {
        if(TextUtils.isEmpty(adSlotId)){
            ZGLog.e("wings","视频广告ID为空");
            callBack.onFinish(6, "视频广告ID为空", null);
            return;
        }

        // 广告是否播放完毕
        videoAdPlayComplete = false;

        // If no ad is ready, a load is started and 6 is reported at once; a later call can succeed
        // once onAdLoaded has run.
        if (KsyunAdSdk.getInstance().hasAd(adSlotId)) {
            // 全屏播放激励视频，每次展示后重新加载广告
            callBack.onFinish(0, "VideoLoadSuccess", null);
            // The listener is replaced on every display, so SDK events reach only the callback
            // passed to the latest call.
            KsyunAdSdk.getInstance().setAdListener(new IKsyunAdListener() {
                @Override
                public void onShowSuccess(String adSlotId) {
                    ZGLog.e("wings","onShowSuccess : " + adSlotId);
                    callBack.onFinish(1, null,null);
                }

                @Override
                public void onShowFailed(String adSlotId, int erroCode, String erroMsg) {
                    ZGLog.e("wings","onShowFailed :  adSlotId ="+adSlotId+"，erroCode = " + erroCode + "，erroMsg = " + erroMsg);
                    //广告展示出错回调
                    callBack.onFinish(6, erroMsg,null);
                    getVideoAd(adSlotId);
                }

                @Override
                public void onADComplete(String adSlotId) {
                    ZGLog.e("wings","onADComplete："+adSlotId);
                    videoAdPlayComplete = true;
                    getVideoAd(adSlotId);
                }

                @Override
                public void onADClick(String adSlotId) {
                    ZGLog.e("wings","onADClick："+adSlotId);
                    callBack.onFinish(4, null,null);
                }

                @Override
                public void onADClose(String adSlotId) {
                    //关闭视频广告回调
                    ZGLog.e("wings","onADClose："+adSlotId);
                    if (videoAdPlayComplete) {
                        //视频已播放完成
                        ZGLog.e("wings", "视频广告播完，奖励有效");
                        callBack.onFinish(3, null,null);
                    } else {
                        ZGLog.e("wings", "视频广告播未完成");
                        callBack.onFinish(2, null,null);
                        getVideoAd(adSlotId);
                    }
                }
            });

            KsyunAdSdk.getInstance().showAd(activity, adSlotId);
        } else {
            getVideoAd(adSlotId);
            callBack.onFinish(6,"videoLoadFail",null);
        }

    }

    /**
     * Shared by all loads and reset only in onAdLoaded. Failures 1 and 2 retry and the third
     * stops; after that, each failing load stops after one attempt until some load succeeds.
     */
    int retryCount = 0;

    // 重新获取广告
    private void getVideoAd(final String adSlotId) {
        if (!TextUtils.isEmpty(adSlotId)) {
            // 消除已有缓存
            if (mAdCacheList.contains(AdsConstant.AD_TYPE_VIDEO)) {
                mAdCacheList.removeElement(AdsConstant.AD_TYPE_VIDEO);
            }

            // 加载广告，onAdLoaded 中执行，表示广告准备就绪
            KsyunAdSdk.getInstance().loadAd(adSlotId, new IKsyunAdLoadListener() {
                @Override
                public void onAdInfoSuccess() {
                    ZGLog.e("wings","onAdInfoSuccess");
                }

                @Override
                public void onAdInfoFailed(int errCode, String errMsg) {
                    // 失败后立即重试，累计失败 3 次后停止
                    ZGLog.e("wings","onAdInfoFailed errCode="+errCode+"||errMsg="+errMsg);
                    retryCount++;
                    if (retryCount < 3) {
                        // The retry re-enters this method, so it clears the cache entry again and
                        // registers a new load listener.
                        getVideoAd(adSlotId);
                    }
                }

                @Override
                public void onAdLoaded(String adSlotId) {
                    ZGLog.e("wings","onAdLoaded="+adSlotId);
                    retryCount = 0;
                    mAdCacheList.add(AdsConstant.AD_TYPE_VIDEO);
                }
            });

        }
    }

}
