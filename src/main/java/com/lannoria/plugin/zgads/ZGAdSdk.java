/*
 * Checks whether an ad is ready, shows it, and removes it for a game placement, using server
 * requests and a per-network dispatcher. checkAdState first consults the shared throttle timestamp
 * AdUtils.remainTime, then a readiness entry cached under placementId + AD_STATE, and only then
 * asks the server. Each readiness result passes through checkThirdAdCacheState, which asks the
 * network's dispatcher whether that ad type is loaded. displayAd consumes the readiness entry,
 * fetches the ad, reports each plugin event and returns it to the caller. Banner and icon ads are
 * stored under the bare placementId so removeAd can later find their network and type.
 */
package com.lannoria.plugin.zgads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lannoria.platform.ZGBaseConfigHelper;
import com.lannoria.platform.ZGSDKForLannoRia;
import com.lannoria.platform.define.ZGSDKConfig;
import com.lannoria.service.IRequestCallback;
import com.lannoria.service.RequestApi;
import com.zengamelib.log.ZGLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class ZGAdSdk {

    private static final String TAG = "ZGAdSdk";

    //广告标识
    public static final String AD_STATE = "_ad_state";


    /**
     * Result code 1 means the network has this ad type loaded and 2 means it does not, including
     * when no ad is known. A server answer is cached, so later checks for the placement skip the
     * request until displayAd removes the entry.
     */
    public void checkAdState(Context context, final JSONObject gameExtra, final IAdCallBack callBack) {
        final String placementId = gameExtra.optString("placementId");

        // A non-zero remainTime records when the last ready request found no ad; within
        // INTERVAL_TIME of that moment, failure is reported without a request, and 0 disables the
        // throttle.
        if (AdUtils.remainTime != 0 && System.currentTimeMillis() - AdUtils.remainTime < AdUtils.INTERVAL_TIME) {
            callBack.onFinish(2, AdsConstant.AD_TYPE_NO, gameExtra, "服务端无广告，一分钟以后才能再次拉取");
        } else {
            //做缓存处理
            if (AdUtils.containsAdInfo(placementId + AD_STATE)) {
                ZGAdInfo adInfo = AdUtils.getAdInfo(placementId + AD_STATE);
                checkThirdAdCacheState(adInfo, callBack, gameExtra);
            } else {
                //去请求接口
                RequestApi requestApi = new RequestApi();
                requestApi.getAdsReadyReq(gameExtra, new IRequestCallback() {
                    @Override
                    public <T> void onFinished(T data, JSONObject resp) {
                        // Only ret == 1 counts as an ad being available; any other value,
                        // including a missing ret read as 0, takes the failure branch.
                        if (resp.optInt("ret") == 1) {
                            JSONObject jsonObject = resp.optJSONObject("data");

                            if (jsonObject != null) {
                                // A successful answer clears the throttle so later empty results
                                // start a fresh interval.
                                AdUtils.remainTime = 0;

                                int adsId = jsonObject.optInt("adsId");

                                int adType = jsonObject.optInt("adType");

                                String readyNum = jsonObject.optString("readyNum");

                                ZGSDKConfig sdkConfig = ZGBaseConfigHelper.getInstance().getSDKConfig();

                                // The server's numeric adsId is turned into a network name through
                                // the SDK config; an empty name leaves nothing to dispatch to, so
                                // nothing is cached and the throttle is left unchanged.
                                String adsName = sdkConfig.getAdsName(adsId);
                                if (!TextUtils.isEmpty(adsName)) {
                                    ZGAdInfo adInfo = new ZGAdInfo(adsId, adType, adsName);
                                    adInfo.setReadyNum(readyNum);
                                    AdUtils.addAdInfo(placementId + AD_STATE, adInfo);
                                    checkThirdAdCacheState(adInfo, callBack, gameExtra);
                                } else {
                                    callBack.onFinish(2, AdsConstant.AD_TYPE_NO, gameExtra, "adsName is null");
                                }

                            } else {
                                // An empty data object starts the throttle interval, the same as a
                                // non-1 ret below.
                                AdUtils.remainTime = System.currentTimeMillis();
                                callBack.onFinish(2, AdsConstant.AD_TYPE_NO, gameExtra, "data is null");
                            }


                        } else {
                            AdUtils.remainTime = System.currentTimeMillis();
                            callBack.onFinish(2, AdsConstant.AD_TYPE_NO, gameExtra, "not get ad");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Request errors report failure but do not set remainTime, so a check
                        // after a network error queries the server again at once.
                        callBack.onFinish(2, AdsConstant.AD_TYPE_NO, gameExtra, errorMsg);
                    }
                });
            }
        }
    }

    /**
     * Answers 1 only when the dispatcher's cached type list contains the ad's type; a null list
     * counts as not cached, and the failure still carries the real adType, not AD_TYPE_NO.
     */
    private void checkThirdAdCacheState(ZGAdInfo adInfo, IAdCallBack callBack, JSONObject gameExtra) {
        AdsDispatcher dispatcher = new AdsDispatcher(adInfo.getAdsName());
        Vector<Integer> cacheAdType = dispatcher.getAdsCache();
        if (cacheAdType != null && cacheAdType.contains(adInfo.getAdType())) {
            callBack.onFinish(1, adInfo.getAdType(), gameExtra, null);
        } else {
            callBack.onFinish(2, adInfo.getAdType(), gameExtra, null);
        }
    }

    /**
     * context must be an Activity, since it is cast before dispatching. The callback receives 1
     * with an extData object for every plugin event, or 2 with a text message when the server
     * request, its data, or the network name fails.
     */
    public void displayAd(final Context context, final JSONObject gameExtra, final IAdCallBack callBack) {

        final String placementId = gameExtra.optString("placementId");

        final String placementSubId = gameExtra.optString("placementSubId");

        final String appExtra = gameExtra.optString("appExtra");
        // String.valueOf turns a missing gameId into the text "null" rather than throwing.
        final String gameId = String.valueOf(ZGSDKForLannoRia.getAppExtInfo().get("gameId"));

        // Removing the readiness entry makes the next checkAdState query the server again; its
        // readyNum, when present, is forwarded inside gameExtra to the info request.
        if (AdUtils.containsAdInfo(placementId + AD_STATE)) {
            ZGAdInfo adInfo = AdUtils.removeAdInfo(placementId + AD_STATE);
            if (adInfo != null) {
                try {
                    if (!TextUtils.isEmpty(adInfo.getReadyNum())) {
                        gameExtra.putOpt("readyNum", adInfo.getReadyNum());
                    }
                } catch (JSONException e) {
                    //打个空以防意外
                }
            }
        }

        //1、去请求接口
        final RequestApi requestApi = new RequestApi();
        requestApi.getAdsInfoReq(gameExtra, new IRequestCallback() {
            @Override
            public <T> void onFinished(T data, JSONObject resp) {
                if (resp.optInt("ret") == 1) {
                    JSONObject jsonObject = resp.optJSONObject("data");

                    if (jsonObject != null) {

                        final int adsId = jsonObject.optInt("adsId");

                        final int adType = jsonObject.optInt("adType");

                        final String serialNum = jsonObject.optString("serialNum");


                        final ZGSDKConfig sdkConfig = ZGBaseConfigHelper.getInstance().getSDKConfig();
                        final String adsName = sdkConfig.getAdsName(adsId);
                        if (!TextUtils.isEmpty(adsName)) {

                            // One report bean is shared by the "invoke" report below and by every
                            // later plugin event, so each event overwrites its message before
                            // being sent.
                            final AdReportBean adReportBean = new AdReportBean();

                            adReportBean.setAdType(adType);

                            adReportBean.setPlacementId(placementId);
                            adReportBean.setPlacementSubId(placementSubId);
                            adReportBean.setAdsId(adsId);
                            adReportBean.setSerialNum(serialNum);
                            adReportBean.setAppExtra(appExtra);
                            adReportBean.setMsg("调用广告");

                            Map<String, Object> commonParams = new HashMap<String, Object>();
                            commonParams.put("gameId", gameId);

                            RequestApi requestApi = new RequestApi();
                            // The invoke event is reported before the dispatcher is called,
                            // whatever the plugin does afterwards.
                            requestApi.commonReport(commonParams, AdsConstant.AD_REPORT_MAIN_EVENT, AdsConstant.SE_AD_AD, adReportBean.build(), true);

                            // Only these persistent types are recorded for removeAd; a second
                            // display on the same placement replaces the earlier entry.
                            if (adType == AdsConstant.AD_TYPE_BANNER
                                    || adType == AdsConstant.AD_TYPE_ICON
                                    || adType == AdsConstant.AD_TYPE_NATIVE_ICON) {
                                ZGAdInfo adInfo = new ZGAdInfo(adsId, adType, adsName);
                                adInfo.setSerialNum(serialNum);
                                AdUtils.addAdInfo(placementId, adInfo);
                            }

                            //2、调用第三方
                            AdsDispatcher dispatcher = new AdsDispatcher(adsName);
                            dispatcher.displayAd((Activity) context, adType, gameExtra, new IAdPluginCallBack() {
                                @Override
                                public void onFinish(int adEventCode, String msg, JSONObject extData) {
                                    // Every plugin event is logged at error level with its code,
                                    // message and extra data.
                                    ZGLog.e(TAG, Arrays.asList(adEventCode, msg, extData).toString());

                                    //3、发送请求
                                    if (adEventCode == 2
                                            || adEventCode == 4
                                            || adEventCode == 3
                                            || adEventCode == 6
                                            )
                                        new RequestApi().adsReport(adEventCode, msg, adType, adsId, serialNum, placementId, placementSubId, gameId);

                                    int eventCode = 0;


                                    if (!AdUtils.isEmpty(msg)) {
                                        msg = AdUtils.fixMsg(msg);
                                    }

                                    adReportBean.setMsg(msg);

                                    // The default labels set for an empty message change only the
                                    // report bean; the msg returned in extData stays as the plugin
                                    // sent it, after fixMsg.
                                    switch (adEventCode) {
                                        case 0:
                                            eventCode = AdsConstant.SE_AD_READY;
                                            if (AdUtils.isEmpty(msg)) {
                                                adReportBean.setMsg("广告准备完成");
                                            }
                                            break;
                                        case 1:
                                            eventCode = AdsConstant.SE_AD_START_SHOW;
                                            if (AdUtils.isEmpty(msg)) {
                                                adReportBean.setMsg("显示广告");
                                            }
                                            break;
                                        case 2:
                                            eventCode = AdsConstant.SE_AD_CANCEL;
                                            if (AdUtils.isEmpty(msg)) {
                                                adReportBean.setMsg("显示取消");
                                            }
                                            break;
                                        case 3:
                                            eventCode = AdsConstant.SE_AD_FINISH;
                                            if (AdUtils.isEmpty(msg)) {
                                                adReportBean.setMsg("广告关闭");
                                            }
                                            break;
                                        case 4:
                                            eventCode = AdsConstant.SE_AD_CLICK;
                                            if (AdUtils.isEmpty(msg)) {
                                                adReportBean.setMsg("点击广告");
                                            }
                                            break;
                                        case 5:
                                            eventCode = AdsConstant.SE_AD_PLAYING;
                                            if (AdUtils.isEmpty(msg)) {
                                                adReportBean.setMsg("广告播放中");
                                            }
                                            break;
                                        case 6:
                                            eventCode = AdsConstant.SE_AD_ERROR;
                                            if (AdUtils.isEmpty(msg)) {
                                                adReportBean.setMsg("广告异常");
                                            }
                                            break;
                                        default:
                                            // unknown codes are reported as-is and returned as an error event
                                            eventCode = adEventCode;
                                            if (!AdUtils.isEmpty(msg)) {
                                                adReportBean.setMsg(msg);
                                            }
                                            // The raw code has already been kept in eventCode for
                                            // the report, so plugin code 9 is reported as event 9
                                            // while the caller receives adEventCode 6.
                                            adEventCode = 6;
                                            break;
                                    }


                                    Map<String, Object> commonParams = new HashMap<String, Object>();
                                    commonParams.put("gameId", gameId);

                                    RequestApi requestApi = new RequestApi();
                                    requestApi.commonReport(commonParams, AdsConstant.AD_REPORT_MAIN_EVENT, eventCode, adReportBean.build(), true);

                                    //4、返回结果
                                    if (extData == null) {
                                        extData = new JSONObject();
                                    }

                                    try {
                                        extData.putOpt("adEventCode", adEventCode);
                                        extData.put("msg", msg);
                                        extData.put("adsName", adsName);
                                        extData.put("serialNum", serialNum);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The outer code is 1 for every plugin event, so the caller
                                    // must read adEventCode in extData to tell a click from an
                                    // error.
                                    callBack.onFinish(1, adType, gameExtra, extData);
                                }
                            });

                        } else {
                            callBack.onFinish(2, AdsConstant.AD_TYPE_NO, gameExtra, "adsName is null");
                        }

                    } else {
                        callBack.onFinish(2, AdsConstant.AD_TYPE_NO, gameExtra, "data is null");
                    }

                } else {
                    callBack.onFinish(2, AdsConstant.AD_TYPE_NO, gameExtra, "not get ad");
                }
            }

            @Override
            public void onError(String errorMsg) {
                callBack.onFinish(2, AdsConstant.AD_TYPE_NO, gameExtra, errorMsg);
            }
        });


    }

    /**
     * Does nothing unless displayAd stored an entry under this placementId. The entry is dropped
     * only inside the dispatcher callback, so it stays if the plugin never answers.
     */
    public void removeAd(Context context, final JSONObject gameExtra) {

        final String placementId = gameExtra.optString("placementId");

        if (AdUtils.containsAdInfo(placementId)) {
            ZGAdInfo adInfo = AdUtils.getAdInfo(placementId);

            AdsDispatcher dispatcher = new AdsDispatcher(adInfo.getAdsName());
            dispatcher.removeAd((Activity) context, adInfo.getAdType(), gameExtra, new IAdPluginCallBack() {
                @Override
                public void onFinish(int adEventCode, String msg, JSONObject extData) {
                    ZGLog.e("cowboy", "移除缓存对象");

                    // The entry is removed whatever event code the plugin reports.
                    AdUtils.removeAdInfo(placementId);
                }
            });
        }

    }


}
