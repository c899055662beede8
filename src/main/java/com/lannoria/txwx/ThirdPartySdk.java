package com.lannoria.txwx;

import android.content.Context;

import com.lannoria.platform.ZGBaseConfigHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 第三方SDK(微信)
 */
public class ThirdPartySdk {

    private static ThirdPartySdk sInstance;
    private IWXAPI mMsgApi;

    public static synchronized ThirdPartySdk getInstance(String channel) {
        if (sInstance == null) {
            sInstance = new ThirdPartySdk();
        }
        return sInstance;
    }

    /**
     * @return the WeChat API for the app context and WX_APP_ID, null while there is no context
     */
    public synchronized IWXAPI getMsgApi() {
        Context context = ZGBaseConfigHelper.getInstance().getContext();
        if (mMsgApi == null && context != null) {
            mMsgApi = WXAPIFactory.createWXAPI(context, WXConstant.WX_APP_ID);
        }
        return mMsgApi;
    }
}
