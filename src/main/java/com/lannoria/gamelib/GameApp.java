/*
 * Application subclass that prepares shared SDK state before the parent's onCreate runs: it loads
 * config, starts logging, copies the app id, publishes itself through GameSDKJava.sGameApp, and
 * sets up preferences named after the game type.
 */
package com.lannoria.gamelib;

import android.content.Context;

import com.lannoria.gamelib.utils.GameSdkHelper;
import com.lannoria.zgsdk.ZGApp;
import com.zengamelib.log.ZGLog;
import com.zengamelib.utils.BasePrefsUtils;

/**
 * SDK 与 游戏 AndroidMainfest 中配置的 application
 */
public class GameApp extends ZGApp {
    private static final String TAG = "GameApp";

    @Override
    public void onCreate() {
        GameSdkHelper.initConfig(this);
        ZGLog.initApp(this);

        // sGameBaseInfo is dereferenced here and on the prefs line without a null check, so it
        // must already be set once initConfig has run.
        mAppId = GameSDKJava.sGameBaseInfo.getAppId();
        mAppKey = "";
        GameSDKJava.sGameApp = this;
        BasePrefsUtils.getInstance().init(this, GameSDKJava.sGameBaseInfo.getGameType() + "_game");
        getSharedPreferences("Permission_Tips", Context.MODE_PRIVATE);
        mDoAppInit = true;
        // 与 SDK 公用的初始化
        super.onCreate();
        GameSdkHelper.initAppForPlugin(this, inMainProcess());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
