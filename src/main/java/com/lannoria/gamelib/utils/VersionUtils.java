package com.lannoria.gamelib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 游戏版本
 */
public class VersionUtils {

    /**
     * @return the app package's versionCode, 0 when it cannot be read
     */
    public static int getDefaultVersion(Context context, int gameId) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
