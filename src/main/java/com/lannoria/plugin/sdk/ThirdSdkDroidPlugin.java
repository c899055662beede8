package com.lannoria.plugin.sdk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lannoria.platform.ZGBaseConfigHelper;

/**
 * 插件 apk 的安装信息
 */
public class ThirdSdkDroidPlugin {

    /**
     * @return the installed package's info, null when it is not installed
     */
    public PackageInfo getPackageInfo(String packageName, int flags) {
        try {
            return ZGBaseConfigHelper.getInstance().getContext().getPackageManager()
                    .getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
