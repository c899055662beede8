/*
 * Routes ad requests to sub-plugins stored in mPlugins under their ad type, for the provider whose
 * id mAdsId appears in logs and messages. privateInit calls the init hook with a wrapper callback.
 * When that hook reports 14, mHasInit is set and each AdRootInherit plugin is initialized, with
 * the video type put off through a connectivity receiver until Wi-Fi is up. displayAd and removeAd
 * check the activity, then on the main thread pick the plugin by type and call it through its
 * abstract class. All plugins share one cache Vector, and onDestroy drops the receiver and
 * forwards to each plugin.
 */
package com.lannoria.plugin.zgads;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import com.lannoria.platform.ZGBaseConfigHelper;
import com.zengamelib.log.ZGLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Description: 广告统一管理类
 * <p/>
 * <p/>
 * 在这个类中做好调度工作
 */
public class AdAdapter implements IAdPlugin, IActivityAd {

    /**
     * Log tag for every ZGLog and Log line in this class.
     */
    public static final String TAG = "ads_info";

    /**
     * Only the wrapper callback in privateInit sets this, on status 14. displayAd answers 15 until
     * then, while removeAd does not look at it.
     */
    protected boolean mHasInit = false;
    /**
     * 缓存列表
     */
    protected Vector<Integer> mAdCacheList;
    /**
     * 当前广告的id
     */
    protected int mAdsId;
    /**
     * 具体的实现类存储列表
     */
    protected Map<Integer, Object> mPlugins;

    public int getAdsId() {
        return mAdsId;
    }

    /**
     * Both maps start empty. A plugin gets the shared cache list only if it is already in mPlugins
     * when initCacheList runs.
     */
    public AdAdapter() {
        // This Vector is made once and never replaced, so the list handed to plugins stays the one
        // getAdsCache returns.
        mAdCacheList = new Vector<>();
        mPlugins = new HashMap<Integer, Object>();
    }

    @Override
    public void initApp(Application app) {
        // This sets isInitCache, so a later privateInit will not walk the plugins again.
        initCacheList();
    }

    /**
     * 初始化主广告, 成功后再初始化各子插件
     *
     * @param activity       活动
     * @param adsInitInfo    广告初始化参数
     * @param initMainAdCall 主广告初始化回调
     */
    public void privateInit(final Activity activity, final JSONObject adsInitInfo, final IAdPluginCallBack initMainAdCall) {
        /**
         * 没有缓存列表
         */
        if (!isInitCache) {
            // Runs only when initApp has not already handed out the list.
            initCacheList();
        }

        // A null adsInitInfo stops here with status 15, and the init hook is never called.
        // initMainAdCall is used without a null check, so callers must pass one.
        if (null == adsInitInfo) {
            initMainAdCall.onFinish(15, "adsInitInfo反射过程中丢失", null);
            return;
        }

        // Every status from the init hook reaches initMainAdCall. Only 14 also marks this adapter
        // ready and starts the sub-plugins first.
        final IAdPluginCallBack initSubCall = new IAdPluginCallBack() {
            @Override
            public void onFinish(int statusCode, String msg, JSONObject jsonObject) {
                // 14: 主广告初始化成功
                if (statusCode == 14) {
                    mHasInit = true;
                    ZGLog.e(TAG, mAdsId + "初始化成功");
                    // Runs before initMainAdCall is told, so sub-plugin init has already started
                    // by the time the caller sees success.
                    subPluginInit(activity, adsInitInfo);
                }
                initMainAdCall.onFinish(statusCode, msg, jsonObject);
            }
        };

        ZGLog.e(TAG, mAdsId + " 初始化参数:" + adsInitInfo);

        // The base init does nothing. Unless a subclass overrides it and calls initSubCall,
        // mHasInit stays false and displayAd always answers 15.
        init(activity, adsInitInfo, initSubCall);

    }

    /**
     * Set by initCacheList. It keeps privateInit from repeating that work after initApp.
     */
    private boolean isInitCache = false;

    /**
     * Every AdRootInherit plugin is given this same Vector instance, so the plugins and
     * getAdsCache share one list. Other values in mPlugins are skipped.
     */
    private void initCacheList() {
        Set<Map.Entry<Integer, Object>> entrySet = mPlugins.entrySet(); // 获取所有子插件
        Iterator<Map.Entry<Integer, Object>> it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Object> entry = it.next();
            Object obj = entry.getValue();
            // Only AdRootInherit values can take the list; the key is just logged.
            if (obj instanceof AdRootInherit) {
                Log.e(TAG, mAdsId + " - " + entry.getKey());
                AdRootInherit root = (AdRootInherit) obj;
                root.setCacheList(mAdCacheList);
            }
        }
        isInitCache = true;
    }

    /**
     * 空实现,使子类不按规范方式也能调用
     *
     * @param activity
     * @param adsInitInfo
     * @param initMainAdCall
     */
    @Override
    public void init(Activity activity, JSONObject adsInitInfo, IAdPluginCallBack initMainAdCall) {
    }

    /**
     * The append hooks leave the given map unchanged in this class.
     */
    @Override
    public void appendInitParam(Map<String, Object> map) {

    }

    /**
     * The array holds the keys of mPlugins in HashMap iteration order, which has no fixed order.
     * An empty map gives a zero-length array.
     */
    @Override
    public int[] getSupportAdType() {

        int[] array;

        // Example: keys 1 and 4 give an array of length 2 holding 1 and 4, in whatever order the
        // HashMap iterates.
        Set<Integer> keys = mPlugins.keySet();
        int len = keys.size();
        if (len > 0) {
            array = new int[len];
            Integer[] keyArray = keys.toArray(new Integer[len]);
            for (int index = 0; index < keyArray.length; index++) {
                array[index] = keyArray[index];
            }
        } else {
            array = new int[0];
        }

        return array;
    }

    @Override
    public void appendReqParam(Map<String, Object> map) {
    }

    @Override
    public void appendReportParam(Map<String, Object> map) {

    }

    @Override
    public Vector<Integer> getAdsCache() {
        // Returns the shared instance itself, so entries the plugins add or remove show up here.
        return mAdCacheList;
    }


    /**
     * 子插件的初始化
     *
     * @param activity
     * @param adsInitInfo
     */
    private void subPluginInit(final Activity activity, final JSONObject adsInitInfo) {
        // If the activity is gone, no plugin is initialized, and nothing here retries later.
        if (activity == null || activity.isFinishing()) {
            ZGLog.e(TAG, "activity is null or finish");
            return;
        }

        // isDestroyed exists only from API 17, hence the version check. Older devices rely on
        // isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            ZGLog.e(TAG, "activity isDestroyed");
            return;
        }

        Set<Map.Entry<Integer, Object>> entrySet = mPlugins.entrySet(); // 获取所有子插件
        Iterator<Map.Entry<Integer, Object>> it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Object> entry = it.next();
            final int type = entry.getKey();
            final Object obj = entry.getValue();
            if (obj instanceof AdRootInherit) {
                ZGLog.e(TAG, mAdsId + "初始化 " + obj);
                // 类型4只在wifi下初始化
                if (type == AdsConstant.AD_TYPE_VIDEO) {
                    if (AdUtils.isWifiConnect(activity)) {
                        realInitInvoke(activity, adsInitInfo, obj);
                    } else {
                        registerWifiInit(type, activity, adsInitInfo, obj);
                    }
                } else {
                    realInitInvoke(activity, adsInitInfo, obj);
                }
            }
        }
    }

    /**
     * Checks the activity again because the receiver may call this long after subPluginInit, when
     * the activity may have finished. The cast relies on callers having checked instanceof
     * AdRootInherit.
     */
    private void realInitInvoke(final Activity activity, final JSONObject adsInitInfo, final Object obj) {
        if (activity == null || activity.isFinishing()) {
            ZGLog.e(TAG, "activity is null or finish");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            ZGLog.e(TAG, "activity isDestroyed");
            return;
        }

        AdRootInherit plugin = (AdRootInherit) obj;
        // The result is only logged; no status from a sub-plugin reaches the caller of
        // privateInit.
        plugin.init(activity, adsInitInfo, new IAdPluginCallBack() {
            @Override
            public void onFinish(int statusCode, String msg, JSONObject jsonObject) {
                // -8: 子插件初始化成功
                if (statusCode == -8 && obj != null) {
                    ZGLog.e(TAG, mAdsId + "子插件初始化成功 " + obj);
                }
            }
        });
    }


    /**
     * //注册监听变化的回调
     * 用于实时类的初始化
     *
     * @param type 广告类型
     */
    private void registerWifiInit(final int type, final Activity activity, final JSONObject adsInitInfo, final Object obj) {
        // The receiver is registered on the application context and kept until onDestroy or the
        // next registration.
        Context ctx = ZGBaseConfigHelper.getInstance().getContext();
        // With no context, no receiver is registered, so the video plugin is not initialized on
        // this run.
        if (ctx == null) {
            return;
        }
        // 重复初始化时先注销上一次的监听
        unregisterWifiInit();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver receiver = new BroadcastReceiver() {

            // The first delivery after registration is ignored, so only a later connectivity
            // change can trigger the init.
            private boolean first = true;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (first) {
                    first = false;
                    return;
                }
                ZGLog.e(TAG, mAdsId + " 状态改变");

                //网络改变广播
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    // On Wi-Fi the receiver removes itself and clears mWifiReceiver before
                    // starting init, so it fires at most once. A change to a non-Wi-Fi network
                    // keeps it waiting.
                    if (AdUtils.isWifiConnect(context)) {
                        ZGLog.e(TAG, mAdsId + " 已经切换到wifi状态---------");
                        try {
                            // A failure to unregister is swallowed so the init still runs.
                            context.getApplicationContext().unregisterReceiver(this);
                        } catch (Throwable e) {

                        }
                        mWifiReceiver = null;

                        /**
                         * 切换成功后的处理
                         */
                        if (type == AdsConstant.AD_TYPE_VIDEO && obj != null) {
                            realInitInvoke(activity, adsInitInfo, obj);
                        }
                    }
                }
            }
        };
        // Registered on the application context, so it outlives the activity. It keeps hold of
        // activity and adsInitInfo until it fires or is removed.
        ctx.getApplicationContext().registerReceiver(receiver, intentFilter);
        mWifiReceiver = receiver;
    }

    private BroadcastReceiver mWifiReceiver;

    /**
     * 注销wifi监听, 销毁时不再持有活动
     */
    private void unregisterWifiInit() {
        Context ctx = ZGBaseConfigHelper.getInstance().getContext();
        // Does nothing when no receiver is held or no context is available; in the second case the
        // field is kept.
        if (mWifiReceiver != null && ctx != null) {
            try {
                ctx.getApplicationContext().unregisterReceiver(mWifiReceiver);
            } catch (Throwable e) {

            }
            mWifiReceiver = null;
        }
    }


    /**
     * 多个子插件,所以需要广告类型做标识
     *
     * @param adType
     * @param adsShowInfo
     * @param callBack
     */
    @Override
    public void checkAdState(Activity activity, int adType, JSONObject adsShowInfo, IAdPluginCallBack callBack) {

    }

    @Override
    public void displayAd(final Activity activity, final int adType, final JSONObject adsShowInfo, final IAdPluginCallBack callBack) {

        ZGLog.e(TAG, mAdsId + " displayAd");

        // Nothing is shown before the main init has reported 14.
        if (!mHasInit) {
            if (callBack != null) {
                callBack.onFinish(15, null, null);
            }
            return;
        }

        // Both activity checks report 17, each with its own message, and nothing is posted to the
        // main thread.
        if (activity == null || activity.isFinishing()) {
            if (callBack != null) {
                callBack.onFinish(17, "activity is null or finish", null);
            }
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            if (callBack != null) {
                callBack.onFinish(17, "activity isDestroyed", null);
            }
            return;
        }

        try {
            // Plugin lookup and display run on the main thread. mPlugins is read there, not on the
            // calling thread.
            AdUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mPlugins.containsKey(adType)) {
                        Object obj = mPlugins.get(adType);
                        ZGLog.e(TAG, mAdsId + " 显示 " + obj);
                        // The plugin's abstract class picks the display method. A value of any
                        // other class, such as a plain AdRootInherit, gets status 0.
                        if (obj instanceof ABanner) {
                            ABanner ban = (ABanner) obj;
                            ban.displayBannerAd(activity, adType, adsShowInfo, callBack);
                        } else if (obj instanceof AInterstitial) {
                            AInterstitial ins = (AInterstitial) obj;
                            ins.displayInterstitialAd(activity, adType, adsShowInfo, callBack);
                        } else if (obj instanceof AVideo) {
                            AVideo v = (AVideo) obj;
                            v.displayVideoAd(activity, adType, adsShowInfo, callBack);
                        } else if (obj instanceof AIconNative) {
                            AIconNative iconNative = (AIconNative) obj;
                            iconNative.displayIconAd(activity, adType, adsShowInfo, callBack);
                        } else if (obj instanceof AInterstitialVideo) {
                            AInterstitialVideo interstitialVideo = (AInterstitialVideo) obj;
                            interstitialVideo.displayInterstitialVideoAd(activity, adType, adsShowInfo, callBack);
                        } else {
                            if (callBack != null) {
                                callBack.onFinish(0, mAdsId + "没有" + adType, null);
                            }
                        }
                    } else {
                        // A type with no entry also reports 0, told apart only by its message.
                        ZGLog.e(TAG, mAdsId + "没有这种类型");
                        if (callBack != null) {
                            callBack.onFinish(0, mAdsId + "对象中找不到" + adType, null);
                        }
                    }

                }
            });
        } catch (Exception e) { //一般不可能有异常,如果真的有可能是代码有问题
            e.printStackTrace();
            // Reports 6 with the exception message when runOnMainThread throws on this thread.
            if (callBack != null) {
                callBack.onFinish(6, e.getMessage(), null);
            }
        }

    }

    @Override
    public void removeAd(final Activity activity, final int adType, final JSONObject adsShowInfo, final IAdPluginCallBack callBack) {

        // Unlike displayAd, removeAd does not check mHasInit. callBack is used without a null
        // check in these early exits and in the catch, so it must not be null.
        if (activity == null || activity.isFinishing()) {
            callBack.onFinish(17, "activity is null or finish", null);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            callBack.onFinish(17, "activity isDestroyed", null);
            return;
        }

        try {
            AdUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Only banner and icon plugins can be removed. For any other class, or a type
                    // with no entry, callBack is never called.
                    if (mPlugins.containsKey(adType)) {
                        Object obj = mPlugins.get(adType);
                        ZGLog.e(TAG, mAdsId + "移除 " + obj);
                        if (obj instanceof ABanner) {
                            ABanner ban = (ABanner) obj;
                            ban.removeAd(activity, adType, adsShowInfo, callBack);
                        } else if (obj instanceof AIconNative) {
                            AIconNative iconNative = (AIconNative) obj;
                            iconNative.removeAd(activity, adType, adsShowInfo, callBack);
                        }
                    }

                }
            });
        } catch (Exception e) { //一般不可能有异常,如果真的有可能是代码有问题
            e.printStackTrace();
            // Reports 19 here, where displayAd reports 6.
            callBack.onFinish(19, e.getMessage(), null);
        }
    }

    /*******************************************************************************************/
    @Override
    public void onCreate(Activity activity) {

    }

    /**
     * Of the lifecycle callbacks only onDestroy does work; this one and the other empty ones do
     * nothing.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        ZGLog.e(TAG, mAdsId + " 销毁");
        // The receiver is removed first so a pending video init cannot start after this. mHasInit
        // and mPlugins are left as they are.
        unregisterWifiInit();
        Set<Map.Entry<Integer, Object>> entrySet = mPlugins.entrySet(); // 获取所有子插件
        Iterator<Map.Entry<Integer, Object>> it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Object> entry = it.next();
            Object obj = entry.getValue();
            if (obj instanceof AdRootInherit) {
                AdRootInherit root = (AdRootInherit) obj;
                // Every AdRootInherit plugin is told, whatever its type.
                root.onDestroy(activity);
            }
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onKillProcess(Activity activity) {

    }
}
