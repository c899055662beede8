package com.lannoria.zgsdk;

/**
 * SDK 回调结果码
 */
public enum ZGErrorCode {
    /** 成功 */
    SUCCEED,
    /** 网络请求失败 */
    NETWORK_ERROR,
    /** 初始化失败 */
    INIT_FAILED,
    /** 登录失败 */
    LOGIN_FAILED,
    /** 支付失败 */
    PAY_FAILED,
    /** 检查升级失败 */
    CHECK_UPDATE_FAILED,
}
