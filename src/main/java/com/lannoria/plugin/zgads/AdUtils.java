/*
 * Static helpers shared by the ad code. They keep a registry of ZGAdInfo per placement ID, a
 * main-thread Handler and one background HandlerThread for posting work, and string cleanup, class
 * and Wi-Fi checks. They also convert rects given in a 1280x720 design space, with y measured up
 * from the screen bottom, into top-left pixel positions. The handlers and the map are created in
 * the static initializer, so every method finds them ready. getWindowManagerLayoutParam builds on
 * getLayoutParam, which reads the real screen size as getScreenWH does and scales as
 * transLandscapeCoordinate does.
 */
package com.lannoria.plugin.zgads;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zengamelib.log.ZGLog;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * AD帮助类
 */
public class AdUtils {

    /**间隔时间*/
    public final static long INTERVAL_TIME = 60000;

    /**普通广告刷新时间(s)*/
    public final static int[] RETRY_LIST_COMMON =  {3,5,20};

    /**ICON刷新时间(s)*/
    public final static int[] RETRY_LIST_ICON_NATIVE =  {5,8,20};

    /**视频广告刷新时间(s)*/
    public final static int[] RETRY_LIST_VIDEO =  {5,15,60};

    /**主线程*/
    private static Handler mMainHandler;

    /**工作线程*/
    private static Handler mWorkHandler;

    /**广告信息Map*/
    private static ConcurrentHashMap<String, ZGAdInfo> mAdInfoMap;

    /** 剩余时间 */
    public static long remainTime = 0;

    static {
        // Neither handler depends on the loading thread: the main one names the main looper
        // explicitly and the work one owns its own thread, so class loading may happen anywhere.
        initMainHandler();
        initWorkHandler();
        // A ConcurrentHashMap lets the registry be read and written from both the main and the
        // work thread.
        mAdInfoMap = new ConcurrentHashMap<>();
    }

    /**
     * 获取广告信息
     * @param placementId 广告占位ID
     * @return 广告信息
     */
    public static ZGAdInfo getAdInfo(String placementId) {
        // placementId must be non-null, since ConcurrentHashMap throws NullPointerException on a
        // null key; an unknown ID yields null.
        if (mAdInfoMap.containsKey(placementId)) {
            return mAdInfoMap.get(placementId);
        }
        return null;
    }

    /**
     * 是否存在指定的广告信息
     * @param placementId 广告占位ID
     * @return 是否存在
     */
    public static boolean containsAdInfo(String placementId) {
        return mAdInfoMap.containsKey(placementId);
    }

    /**
     * 移除广告信息
     * @param placementId 广告占位ID
     * @return 广告信息
     */
    public static ZGAdInfo removeAdInfo(String placementId) {
        // Returns the removed entry, or null when the ID had none.
        if (mAdInfoMap.containsKey(placementId)) {
            return mAdInfoMap.remove(placementId);
        }
        return null;
    }

    /**
     * 添加广告信息
     * @param placementId 广告占位ID
     * @param adInfo 广告信息
     */
    public static void addAdInfo(String placementId, ZGAdInfo adInfo) {
        // An empty ID or null info is logged and dropped; a valid put replaces any earlier entry
        // for the same ID.
        if (TextUtils.isEmpty(placementId) || adInfo == null) {
            ZGLog.e("ZGAdInfo", "参数错误");
            return;
        }
        mAdInfoMap.put(placementId, adInfo);
    }

    /**
     * 工作线程
     */
    private static void initWorkHandler() {
        if (mWorkHandler == null) {
            // One thread named "zg_ad" serves every runOnWorkThread post, so queued actions run
            // one at a time in order; it is never quit and lives as long as the process.
            HandlerThread handlerThread = new HandlerThread("zg_ad");
            handlerThread.start();
            mWorkHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * 通用的Main Looper Handler
     */
    private static void initMainHandler() {
        if (mMainHandler == null) {
            // Posts through this handler run on the UI thread whatever thread the caller is on.
            mMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 操作Handler抽象化
     *
     * @param action 操作
     */
    public static void runOnMainThread(Runnable action) {
        initMainHandler();
        // Even when called on the UI thread, the action is queued and runs later, not inline.
        mMainHandler.post(action);
    }

    /**
     * 操作Handler抽象化
     *
     * @param action 操作
     * @param delay 延时
     */
    public static void runOnMainThread(Runnable action, long delay) {
        initMainHandler();
        // delay is in milliseconds, as Handler.postDelayed takes it.
        mMainHandler.postDelayed(action, delay);
    }

    /**
     * 清除操作Handler抽象化
     *
     * @param action 操作
     */
    public static void removeOnMainThread(Runnable action) {
        if (mMainHandler == null || action == null) {
            return;
        }
        // Removes only pending posts of this same Runnable instance, so the caller must keep the
        // object it posted.
        mMainHandler.removeCallbacks(action);
    }

    /**
     * 操作Handler抽象化
     *
     * @param action 操作
     */
    public static void runOnWorkThread(Runnable action) {
        initWorkHandler();
        mWorkHandler.post(action);
    }

    /**
     * 操作Handler抽象化
     *
     * @param action 操作
     * @param delay 延时
     */
    public static void runOnWorkThread(Runnable action, long delay) {
        initWorkHandler();
        mWorkHandler.postDelayed(action, delay);
    }

    /**
     * 清除操作Handler抽象化
     *
     * @param action 操作
     */
    public static void removeOnWorkThread(Runnable action) {
        if (mWorkHandler == null || action == null) {
            return;
        }
        mWorkHandler.removeCallbacks(action);
    }

    /**
     * 是否主线程
     *
     * @return true表示主线程，false表示工作线程
     */
    public static boolean isUIThread() {
        // True only on the app's main thread; any other thread, not just "zg_ad", gives false.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 是否为Empty
     *
     * @param msg 值
     */
    public static boolean isEmpty(String msg) {
        // The literal text "null" counts as empty, the same rule fixMsg applies first.
        return TextUtils.isEmpty(msg) || "null".equals(msg);
    }

    /**
     * 替换信息中的特殊字符
     *
     * @param msg 原信息
     * @return 处理后的信息
     */
    public static String fixMsg(String msg) {
        if (TextUtils.isEmpty(msg) || "null".equals(msg)) {
            msg = "";
        } else {
            // Each separator is rewritten in this order, e.g. "a=b|c#d" becomes "a:b_c_d"; replace
            // is single-pass and non-overlapping, so "@@@@" becomes "@@@".
            if (msg.contains("=")) {
                msg = msg.replace("=", ":");
            }
            if (msg.contains("@@@")) {
                msg = msg.replace("@@@", "@@");
            }
            if (msg.contains("___")) {
                msg = msg.replace("___", "__");
            }
            if (msg.contains("|")) {
                msg = msg.replace("|", "_");
            }
            if (msg.contains("#")) {
                msg = msg.replace("#", "_");
            }
        }
        return msg;
    }

    /**
     * 判断是否有某个类
     *
     * @param className 类全称
     */
    public static boolean hasClass(String className) {
        try {
            // forName also initializes the class, running its static initializers; catching
            // Throwable makes initialization and linkage errors count as absent.
            Class.forName(className);
        } catch (Throwable t) {
            return false;
        }
        return true;
    }

    public static boolean isWifiConnect(Context ctx) {
        if (ctx == null) {
            ZGLog.e("connect", "context is null");
            return false;
        }

        try {
            ConnectivityManager manager = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null result means no active network, which falls through to false.
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // Wifi连接
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException when the app lacks the network-state
            // permission, is logged and treated as not on Wi-Fi.
            ZGLog.e("connect", "Exception:" + e.getMessage());
        } catch (Throwable e1) {
            ZGLog.e("connect", "Throwable:" + e1.getMessage());
        }

        return false;
    }

    public static FrameLayout.LayoutParams buildLayoutParams(int width, int height, int leftMargin, int topMargin) {
        // Sizes and margins are pixels, placed from the top-left corner of the parent FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        return layoutParams;
    }

    /**
     * 根据屏幕宽高转换横屏坐标
     */
    public static int[] transLandscapeCoordinate(int screenWidth, int screenHeight, JSONObject rect) {
        int width;
        int height;
        int x;
        int y;
        // Missing keys read as 0; rect itself must be non-null.
        int rectX = rect.optInt("x");
        int rectY = rect.optInt("y");
        int rectWidth = rect.optInt("width");
        int rectHeight = rect.optInt("height");

        // Compares the screen's aspect with 16:9: 2560x1440 gives 1440*16/(2560*9) = 1, and
        // anything below 1 is wider than 16:9.
        double hw = (double)(screenHeight*16)/ (screenWidth * 9);
        ZGLog.e("AdUtils", "hw：" + hw);
        // Wide screens scale each axis on its own. For 2560x1440 and rect x=100,y=50,w=200,h=100
        // this gives width 400, height 200, x 200 and y 1440-100-200 = 1140.
        if (hw <= 1) {
            width = rectWidth * screenWidth / 1280;
            height = rectHeight * screenHeight / 720;
            x = rectX * screenWidth / 1280;
            y = screenHeight - rectY * screenHeight / 720 - height;
        } else  {
            // Taller screens scale both axes by screenWidth/1280, keeping the rect's proportions.
            width = rectWidth * screenWidth / 1280;
            height = rectHeight * screenWidth / 1280;
            x = rectX * screenWidth / 1280;
            y = screenHeight - rectY * screenWidth / 1280 - height;
        }

        // Order is width, height, x, y, not the x-first order of getLayoutParam's keys.
        return new int[]{width,height,x,y};
    }

    /**
     * 屏幕宽高
     */
    public static int[] getScreenWH(Activity act) {
        int phoneWidth;
        int phoneHeight;
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the whole display including system bars, not just the app's
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
            //获取屏幕像素
            phoneWidth = dm.widthPixels;
            phoneHeight = dm.heightPixels;
        } else {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            // Below API 17 the method is called by reflection; if that fails dm keeps its default
            // zeros and the result is {0,0}.
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("android.view.Display");
                @SuppressWarnings({ "unchecked" })
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //获取屏幕像素
            phoneWidth = dm.widthPixels;
            phoneHeight = dm.heightPixels;
        }
        return new int[]{phoneWidth,phoneHeight};
    }

    /**
     * 把平台方坐标转为原生android的x, y, width, height
     *
     * @param act            activity
     * @param jsonObject json对象 (平台方的x, y, width, height)
     * @return 转换后的x, y, width, height
     */
    public static JSONObject getLayoutParam(Activity act, JSONObject jsonObject) {
        JSONObject myJson = null;
        // Returns null unless the input holds a "rect" object.
        if (jsonObject != null && jsonObject.optJSONObject("rect") != null) {
            ZGLog.e("AdUtils", "位置参数:" + jsonObject.toString());
            JSONObject object = jsonObject.optJSONObject("rect");
            int x = object.optInt("x");
            int y = object.optInt("y");
            int width = object.optInt("width");
            int height = object.optInt("height");

            int phoneWidth;
            int phoneHeight;
            WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getRealMetrics(dm);
                //获取屏幕像素
                phoneWidth = dm.widthPixels;
                phoneHeight = dm.heightPixels;
            } else {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                try {
                    @SuppressWarnings("rawtypes")
                    Class c = Class.forName("android.view.Display");
                    @SuppressWarnings({"unchecked"})
                    Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                    method.invoke(display, dm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //获取屏幕像素
                phoneWidth = dm.widthPixels;
                phoneHeight = dm.heightPixels;
            }
            ZGLog.e("AdUtils", "phoneWidth：" + phoneWidth + " ; phoneHeight:" + phoneHeight);

            double hw = (double)(phoneHeight*16)/ (phoneWidth * 9);
            ZGLog.e("AdUtils", "hw：" + hw);
            // The negated test also sends NaN (a zero-sized screen) to this aspect-keeping branch,
            // matching where transLandscapeCoordinate's else sends it.
            if (!(hw <= 1)) {
                width = phoneWidth * width / 1280;
                height = phoneWidth * height / 1280;
                x = phoneWidth * x / 1280;
                y = phoneHeight - phoneWidth * y / 1280 - height;
            } else  {
                width = phoneWidth * width / 1280;
                height = phoneHeight * height / 720;
                x = phoneWidth * x / 1280;
                y = phoneHeight - phoneHeight * y / 720 - height;
            }
            ZGLog.e("AdUtils", "width：" + width + " ; height：" + height + " ; x：" + x + " ; y：" + y);
            try {
                // The converted values are returned under the same keys the input rect used.
                myJson = new JSONObject();
                myJson.put("x", x);
                myJson.put("y", y);
                myJson.put("width", width);
                myJson.put("height", height);
            } catch (Exception e) {
                e.printStackTrace();
                myJson = null;
            }
        }

        return myJson;
    }

    /**
     * WindowManger 的 LayoutParams参数
     *
     * @param act            activity
     * @param jsonObject json对象
     * @return 返回可以直接设置给Android WindowManager的LayoutParams对象
     */
    public static WindowManager.LayoutParams getWindowManagerLayoutParam(Activity act, JSONObject jsonObject) {
        WindowManager.LayoutParams params = null;
        // A null from getLayoutParam passes straight through as a null result.
        JSONObject myJson = getLayoutParam(act, jsonObject);
        if (myJson != null) {
            params = new WindowManager.LayoutParams();
            params.gravity = Gravity.LEFT|Gravity.TOP;
            // Touches outside this window reach the windows behind it, and the window never takes
            // key focus.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.width = myJson.optInt("width");
            params.height = myJson.optInt("height");
            params.x = myJson.optInt("x");
            params.y = myJson.optInt("y");
            // A 32-bit format with alpha allows translucent ad pixels.
            params.format = PixelFormat.RGBA_8888;
        }
        return params;
    }
}
