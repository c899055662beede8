/*
 * Logs through android.util.Log only after initApp has seen the debuggable flag; until initApp
 * runs, sDebug stays false and every call is dropped.
 */
package com.zengamelib.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * SDK 日志, 只在可调试的应用中输出
 */
public class ZGLog {

    private static boolean sDebug = false;

    public static void initApp(Context context) {
        sDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void e(String tag, String msg) {
        if (sDebug) {
            Log.e(tag, msg);
        }
    }
}
