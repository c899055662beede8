/*
 * Carries the fields of one ad report and joins them with build into a single string separated by
 * '#'.
 */
package com.lannoria.plugin.zgads;

/**
 * Decription: 广告上报Bean
 */

public class AdReportBean {
    private int adType;
    private String placementId;
    private String placementSubId;
    private int adsId;
    private String serialNum;
    private String msg;
    private String appExtra;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementSubId() {
        return placementSubId;
    }

    public void setPlacementSubId(String placementSubId) {
        this.placementSubId = placementSubId;
    }

    public int getAdsId() {
        return adsId;
    }

    public void setAdsId(int adsId) {
        this.adsId = adsId;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAppExtra() {
        return appExtra;
    }

    public void setAppExtra(String appExtra) {
        this.appExtra = appExtra;
    }

    /**
     * Fields are written in declaration order with six '#' separators; null strings appear as the
     * text null and unset ints as 0. Example: adType 2, placementId "p", adsId 5 and the rest
     * unset give 2#p#null#5#null#null#null. Values are not escaped, so a '#' inside one adds a
     * separator.
     */
    public String build() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(adType).append("#");
        sBuilder.append(placementId).append("#");
        sBuilder.append(placementSubId).append("#");
        sBuilder.append(adsId).append("#");
        sBuilder.append(serialNum).append("#");
        sBuilder.append(msg).append("#");
        sBuilder.append(appExtra);
        return sBuilder.toString();
    }
}
