/*
 * Lists the server endpoints the SDK calls, each pairing a route path with an onlyHttp flag and an
 * integer encrypt setting. URLs are built on demand by joining the path to the main, report or
 * upload host taken from the base config.
 */
package com.lannoria.service;

import com.lannoria.platform.ZGBaseConfigHelper;

/**
 * @des 接口ID定义
 */
public enum RequestId {

    /** 调用接口：初始化 */
    INIT_SDK_SWITCH("v3/pay/common/getSdkSwitch", true, 0),

    /** 调用接口：初始化 广告SDK*/
    INIT_ADS_SDK("game/ad/init", true, 0),

    /** 调用接口：初始化 第三方SDK*/
    INIT_THIRD_SDK("v3/pay/common/getPayInitConfig", true, 0),

    /** 调用接口：校验 token */
    VERIFY_AUTH("v3/zgsdk/app/coLogin", true, 2),
    /** 调用接口：apk升级 */
    CHECK_APK_UPDATE("v3/verControl/apkUpgrade"),
    /** 调用接口：域名更新列表 */
    DOMAIN_UPDATE_LIST("v3/webSvr/dns/getDomainUpdateList"),
    /** 调用接口：修改用户信息 */
    UPDATE_USER_INFO("v3/wap/user/upUserInfo", true, 2),
    /** 调用接口：修改用户头像*/
    UPDATE_USER_ICON("wap/user/upUserInfo", true, 0),
    /** 调用接口：获取支付类型 */
    GET_PAY_TYPE("v3/pay/common/getBanana", false, 2),
    /** 调用接口：sdk开关任务*/
    @Deprecated
    GET_SDK_TASK("v3/pay/common/getPapaya", true, 0),
    /** 调用接口：获取支付信息 */
    GET_PAY_INFO("v3/pay/common/getOrange", false, 2),
    /** 调用接口：获取支付码(短信直支付) */
    GET_PAY_SMS("v3/pay/common/getApple", false, 2),
    /** 调用接口：获取串码 */
    GET_SERIAL_COMMAND("v3/pay/common/getGrape", false, 2),
    /** 调用接口：获取api命令任务 */
    GET_API_CMD_TASK("v3/api/getCmdTask", true, 0),
    /** 调用接口：获取反向代理列表 */
    GET_WPROXY_LIST("v3/api/getWProxyList", true, 0),
    /** 调用接口：获取支付结果 */
    GET_PAY_RESULT("v3/pay/common/getPayResult", false, 0),
    /** 调用接口：获取聚合广告初始化 */
    GET_ADS_INIT("ad/aggregation/init", true, 0),
    /** 调用接口：获取聚合广告 */
    GET_ADS_INFO("ad/aggregation/get", true, 0),
    /** 调用接口：获取广告配置是否准备好 */
    GET_ADS_READY("ad/aggregation/ready", true, 0),
    /** 调用接口：广告上报*/
    ADS_REPORT("ad/aggregation/end", true, 0),
    /** 调用接口：小程序任务*/
    MINI_APP_INFO("v3/api/miniapp/getJumpInfo", true, 0),
    /** 调用接口：支付结果通知 */
    NOTIFY_PAY_RESULT("v3/report/cliectPayReport", false, 2),
    /** 调用接口：通用上报 */
    COMMON_REPORT("v3/report/commonReport", true, 0),
    /** 调用接口：通用上报 */
    COMMON_REPORT_X("v3/report/commonX", true, 1),
    /** 调用接口：上报行为 */
    REPORT_BEHAVIOR("v3/report/clientReport", true, 0),
    /**
     * The lone semicolon ends the constant list so the fields and constructors can follow.
     */
    ;

    /**
     * route PATH
     */
    private String path;
    /**
     * 是否只使用http,还是支持https
     */
    private boolean onlyHttp = true;
    /**
     * Integer setting read through encrypt(); the constants use 0, 1 and 2, and what each value
     * selects is decided where encrypt() is read.
     */
    private int encrypt;

    /**
     * Defaults to onlyHttp true and encrypt 0, as used by CHECK_APK_UPDATE and DOMAIN_UPDATE_LIST.
     */
    RequestId(String path) {
        this(path, true, 0);
    }

    RequestId(String path, boolean onlyHttp, int encrypt) {
        this.path = path;
        this.onlyHttp = onlyHttp;
        this.encrypt = encrypt;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return String.format("http://%s/%s",
                ZGBaseConfigHelper.getInstance().getBaseInfo().getHost(), path);
    }
    
    /**
     * Same pattern as getUrl but with the report host, so one route can target a separate
     * reporting server.
     */
    public String getReportUrl() {
        return String.format("http://%s/%s",
                ZGBaseConfigHelper.getInstance().getBaseInfo().getReportHost() , path);
    }

    /**
     * Same pattern with the upload host.
     */
    public String getUploadUrl() {
        return String.format("http://%s/%s",
                ZGBaseConfigHelper.getInstance().getBaseInfo().getUploadHost() , path);
    }

    public boolean onlyHttp() {
        return onlyHttp;
    }

    public int encrypt() {
        return encrypt;
    }

    @Override
    public String toString() {
        return this.path;
    }
}
