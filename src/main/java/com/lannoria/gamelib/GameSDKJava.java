/*
 * Wraps the ZGSDK singleton for one game Activity. The constructor keeps that Activity, and
 * onCreate records a first-launch flag, starts the SDK and its plugins, and requests an update
 * check. It then runs init followed by an automatic login. The lifecycle methods pass each
 * Activity callback to the SDK along with the stored Activity. Static fields hold the game base
 * info and the Application instance shared with GameApp, and a successful login stores a user JSON
 * in DevDefine and sends analytics events.
 */
package com.lannoria.gamelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lannoria.gamelib.basic.DevDefine;
import com.lannoria.gamelib.basic.GameBaseInfo;
import com.lannoria.gamelib.plugin.sdk.ThirdSdkAnalytics;
import com.lannoria.gamelib.utils.GameSdkHelper;
import com.lannoria.platform.ZGSDKForLannoRia;
import com.lannoria.platform.define.ReportConstant;
import com.lannoria.plugin.sdk.ThirdSdkDroidPlugin;
import com.lannoria.zgsdk.IZGCallback;
import com.lannoria.zgsdk.ZGErrorCode;
import com.lannoria.zgsdk.ZGSDK;
import com.zengamelib.annotation.Keep;
import com.zengamelib.utils.AndroidUtils;
import com.zengamelib.utils.BasePrefsUtils;
import com.zengamelib.utils.JSONUtils;

import org.json.JSONObject;

/**
 * 面向游戏的 API，java 类
 * 初始化 Android 环境
 */
@Keep
public class GameSDKJava {

    private static final String TAG = "GameSDKJava";

    private Activity mActivity;
    private ZGSDK mSdk;

    private static final String DECODED_CONTENT_KEY = "codedContent";
    private final int REQUEST_FINISH = 3;

    public static final String GAME_SDK_VERSION = "101001";
    public static GameBaseInfo sGameBaseInfo;

    private ImageView imageView;
    public static GameApp sGameApp;

    public GameSDKJava(Activity activity) {
        this(activity, null, true);
    }

    public GameSDKJava(Activity activity, FrameLayout rootLayout) {
        this(activity, rootLayout, true);
    }

    /**
     * Both shorter constructors delegate here; the Activity given is the one every later SDK call
     * receives.
     */
    public GameSDKJava(Activity activity, FrameLayout rootLayout, boolean isopenAndGameActivity) {
        mActivity = activity;
        mSdk = ZGSDK.getInstance();
    }

    /**
     * The first-launch flag is written before the SDK starts up, and initDefault runs last so init
     * and login follow plugin setup and the update request.
     */
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setFirstLaunchTag(mActivity);
        mSdk.startUpInit(mActivity);
        //初始化插件部分的 SDK
        GameSdkHelper.initForPlugin(mActivity);
        //check升级
        ZGSDKForLannoRia.checkApkUpdate(mActivity, new IZGCallback() {
            @Override
            public void onFinished(String data) {
                //不需要处理
            }

            @Override
            public void onError(ZGErrorCode errorCode, String msg) {

            }
        });
        initDefault();
    }


    /**
     * The SDK takes the product JSON ahead of the callback, the reverse of this method's order.
     */
    public void pay(final Context context, IZGCallback callback, String payProductJson) {
        mSdk.pay(context, payProductJson, callback);
    }


    /**
     * Writes into static base info, so the value is shared by every instance and by GameApp.
     */
    public void setGameVersion(int gameVersion) {
        sGameBaseInfo.setGameVersion(gameVersion);
    }

    public void onStart() {
        mSdk.onStart(mActivity);
    }

    public void onResume() {
        mSdk.onResume(mActivity);
    }

    public void onRestart() {
        mSdk.onRestart(mActivity);
    }

    public void onPause() {
        mSdk.onPause(mActivity);
    }

    public void onStop() {
        mSdk.onStop(mActivity);
    }

    public void onDestroy() {
        mSdk.onDestroy(mActivity);
    }

    public void onNewIntent(Intent intent) {
        mSdk.onNewIntent(mActivity, intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        mSdk.onWindowFocusChanged(mActivity, hasFocus);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mSdk.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    private void initZGSDKPlugin(Activity mActivity) {
        mSdk.initPlugin(mActivity);
    }

    /**
     * Reports 5005 before init, 5006 on init success and 5007 on init failure; on success it
     * immediately starts login with the same Activity.
     */
    public void initDefault() {
        ReportConstant.reportData(5, 5005, "");
        mSdk.init(mActivity, new IZGCallback() {
            @Override
            public void onFinished(String data) {

                ReportConstant.reportData(5, 5006, "");

                ZGSDK.getInstance().login(mActivity, new IZGCallback() {
                    @Override
                    public void onFinished(String json) {
                        // The user JSON is stored before parsing, and the guest flag is read only
                        // when the JSON parses, so an unparsable string counts as a non-guest
                        // login.
                        DevDefine.sUserJson = DevDefine.buildUserJson(mActivity, json);
                        JSONObject object = JSONUtils.string2JSON(json);
                        boolean isFirstRequest = false;
                        if (object != null) {
                            isFirstRequest = object.optBoolean("isGuest");
                        }
                        // A guest login sends an extra event ahead of the login-success event,
                        // which is sent for every successful login.
                        if (isFirstRequest) {
                            new ThirdSdkAnalytics().onEvent(mActivity, "ry_firstRequest");
                        }
                        new ThirdSdkAnalytics().onEvent(mActivity, "ry_loninSuccess", "");
                    }

                    @Override
                    public void onError(ZGErrorCode errorCode, String msg) {

                    }
                }, null);
            }

            @Override
            public void onError(ZGErrorCode errorCode, String msg) {
                ReportConstant.reportData(5, 5007, "");
            }
        });
    }

    /**
     * Acts only while connected and while no lanucher_time key exists: the first such call stores
     * first_launch true, the next flips it to false, and later calls leave it false; launches 1,
     * 2, 3 give true, false, false. commit writes synchronously.
     */
    private void setFirstLaunchTag(Context context) {
        BasePrefsUtils.getInstance();
        SharedPreferences prefs = context.getSharedPreferences("first_launch", Context.MODE_PRIVATE);
        if (AndroidUtils.isConnected(mActivity)) {
            if (!prefs.contains("lanucher_time")) {
                if (!prefs.contains("first_launch")) {
                    prefs.edit().putBoolean("first_launch", true).commit();
                } else if (prefs.getBoolean("first_launch", false)) {
                    prefs.edit().putBoolean("first_launch", false).commit();
                }
            }
        }
    }


    /***
     * 检查插件 apk 是否已安装，返回其版本名
     */
    public String checkDroidApkInstall(String packageName) {
        String version = "";
        // The argument is a JSON string carrying a packageName field; an unparsable string, a
        // package that isn't found, or any exception during lookup returns an empty version.
        JSONObject params = JSONUtils.string2JSON(packageName);
        if (params != null) {
            String pack = params.optString("packageName");
            try {
                if (new ThirdSdkDroidPlugin().getPackageInfo(pack, 0) != null) {
                    PackageInfo info = new ThirdSdkDroidPlugin().getPackageInfo(pack, 0);
                    version = info.versionName;
                }
            } catch (Exception e) {
                version = "";
            }
        }
        return version;
    }
}
