/*
 * Static Android helpers over a Context: network connectivity, application meta-data read as text,
 * installed-package checks, and posting work to the main thread. The main-thread posting goes
 * through one lazily created Handler shared by all callers.
 */
package com.zengamelib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Android 工具
 */
public class AndroidUtils {

    private static Handler sMainHandler;

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The system may return no ConnectivityManager; then there is no active network and the
        // result is false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return the application meta-data of that name as text, "" when absent
     */
    public static String getMetaInApplication(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // meta.get rather than getString, so non-string values are returned too, through
            // String.valueOf; for example an integer 5 becomes "5".
            if (meta != null && meta.get(key) != null) {
                return String.valueOf(meta.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * synchronized so that concurrent first calls create a single Handler; post always queues the
     * action on the main looper, even when the caller is already on the main thread.
     */
    public static synchronized void runOnMainThread(Runnable action) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(action);
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            // Flags 0 because only existence matters; an unknown package throws
            // NameNotFoundException, which is mapped to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
