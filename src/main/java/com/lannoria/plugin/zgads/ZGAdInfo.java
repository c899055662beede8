package com.lannoria.plugin.zgads;

/**
 * 广告信息
 */
public class ZGAdInfo {

    /** TAG */
    private static final String TAG = "ZGAdInfo";

    /** 广告平台ID */
    private int mAdsId;

    /** 广告类型 */
    private int mAdType;

    /** 广告平台名称 */
    private String mAdsName;

    /** 流水号 */
    private String mSerialNum;

    /** 缓存数量 */
    private String mReadyNum;

    /**
     * The serial number and ready count start null and are only set through their setters. The
     * ready count is held as a String, not a number.
     */
    public ZGAdInfo(int adsId, int adType, String adsName) {
        mAdsId = adsId;
        mAdType = adType;
        mAdsName = adsName;
    }

    /**
     * 获取广告平台ID
     * @return 广告平台ID
     */
    public int getAdsId() {
        return mAdsId;
    }

    /**
     * 获取广告类型
     * @return 广告类型
     */
    public int getAdType() {
        return mAdType;
    }

    /**
     * 获取广告平台名称
     * @return 广告平台名称
     */
    public String getAdsName() {
        return mAdsName;
    }

    /**
     * 获取流水号
     * @return 流水号
     */
    public String getSerialNum() {
        return mSerialNum;
    }

    /**
     * 流水号
     * @param serialNum 流水号
     */
    public void setSerialNum(String serialNum) {
        this.mSerialNum = serialNum;
    }

    /**
     * 获取缓存数量
     * @return 缓存数量
     */
    public String getReadyNum() {
        return mReadyNum;
    }

    /**
     * 缓存数量
     * @param readyNum 缓存数量
     */
    public void setReadyNum(String readyNum) {
        this.mReadyNum = readyNum;
    }
}
