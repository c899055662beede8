/*
 * Holder of three server addresses, read once from the config JSON at construction and never
 * changed afterwards.
 */
package com.lannoria.platform.define;

import org.json.JSONObject;

/**
 * 服务器地址, 来自 build_app.properties 的 "host", "report_host", "upload_host"
 */
public class ZGBaseInfo {

    private String mHost;
    private String mReportHost;
    private String mUploadHost;

    /**
     * optString turns a missing key into "", so a JSON without these keys gives empty addresses.
     */
    public ZGBaseInfo(JSONObject info) {
        mHost = info.optString("host");
        mReportHost = info.optString("report_host");
        mUploadHost = info.optString("upload_host");
    }

    public String getHost() {
        return mHost;
    }

    public String getReportHost() {
        return mReportHost;
    }

    public String getUploadHost() {
        return mUploadHost;
    }
}
