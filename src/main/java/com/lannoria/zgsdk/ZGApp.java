/*
 * Application base that stores its context in ZGBaseConfigHelper at start. When a subclass asks
 * for it, it also calls initApp on each ad plugin named in the SDK config. inMainProcess tells
 * whether the current process carries the package's name.
 */
package com.lannoria.zgsdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.lannoria.platform.ZGBaseConfigHelper;
import com.lannoria.plugin.zgads.AdsDispatcher;

import java.util.List;

/**
 * 与 SDK 公用的 application: 保存 app context, 初始化每个配置的广告插件
 */
public class ZGApp extends Application {

    protected String mAppId;
    protected String mAppKey;
    /** 子类在 super.onCreate() 之前置为 true, 才进行广告插件的 initApp */
    protected boolean mDoAppInit;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before plugin init, so code run from here on, such as ThirdPartySdk or
        // ThirdSdkDroidPlugin, can read the app context.
        ZGBaseConfigHelper.getInstance().setContext(this);
        if (mDoAppInit) {
            // The plugin list is read at this point, so setZGSDKBaseInfo must already have run;
            // otherwise the default empty config inits no plugin.
            for (String adsName : ZGBaseConfigHelper.getInstance().getSDKConfig().getAdsPlugins()) {
                new AdsDispatcher(adsName).initApp(this);
            }
        }
    }

    /**
     * @return whether this process is the app's main process (named as the package)
     */
    public boolean inMainProcess() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return getPackageName().equals(info.processName);
                }
            }
        }
        // When the process list is null or holds no entry for this pid, the method treats the
        // process as the main one.
        return true;
    }
}
