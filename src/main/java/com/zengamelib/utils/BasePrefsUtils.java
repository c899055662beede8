/*
 * Process-wide singleton holding the SDK's private SharedPreferences; init must run with a Context
 * and file name before the preferences are used, and calling it again replaces them.
 */
package com.zengamelib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences
 */
public class BasePrefsUtils {

    private static BasePrefsUtils sInstance;
    private SharedPreferences mPrefs;

    public static synchronized BasePrefsUtils getInstance() {
        if (sInstance == null) {
            sInstance = new BasePrefsUtils();
        }
        return sInstance;
    }

    public void init(Context context, String name) {
        mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
