package com.lannoria.txwx;

/**
 * 微信配置
 */
public class WXConstant {
    // TODO: Change it to the game's real WeChat APP_ID
    public static final String WX_APP_ID = "wx_fake_app_id";
}
