package com.lannoria.plugin.zgads;

import com.zengamelib.annotation.Keep;

/**
 * 广告常量
 */
@Keep
public class AdsConstant {

    /**准备就绪状态*/
    public final static int SE_AD_READY = -9;

    /**开始显示*/
    public final static int SE_AD_START_SHOW = 8;

    /**广告点击*/
    public final static int SE_AD_CLICK = 7;

    /**没有广告*/
    public final static int AD_TYPE_NO = 0;

    /**Banner广告*/
    public final static int AD_TYPE_BANNER = 1;

    /**插屏广告*/
    public final static int AD_TYPE_INTERSTITIAL = 2;

    /**全屏广告*/
    public final static int AD_TYPE_FULL_SCREEN = 3;

    /**视频广告*/
    public final static int AD_TYPE_VIDEO = 4;

    /**Banner Icon广告*/
    public final static int AD_TYPE_ICON = 5;

    /**原生ICON广告*/
    public final static int AD_TYPE_NATIVE_ICON = 6;

    /**插屏视频广告*/
    public final static int AD_TYPE_INTERSTITIAL_VIDOE = 8;

    /**取消状态*/
    public final static int SE_AD_CANCEL = 9;

    /**完成状态*/
    public final static int SE_AD_FINISH = 10;

    /**error状态*/
    public final static int SE_AD_ERROR = 11;

    /**开始请求广告*/
    public final static int SE_AD_AD = 12;

    /**正在播放广告*/
    public final static int SE_AD_PLAYING = 13;

    /**主动上报*/
    public final static int AD_REPORT_MAIN_EVENT = 14;
}
