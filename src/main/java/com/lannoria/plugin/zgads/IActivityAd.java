/*
 * Lifecycle hooks an ad plugin receives, each taking the Activity it concerns. ZGSDK's lifecycle
 * methods carry the same names and arguments and forward them per plugin; onKillProcess has no
 * Activity callback counterpart.
 */
package com.lannoria.plugin.zgads;

import android.app.Activity;
import android.content.Intent;

/**
 * 广告插件的 Activity 生命周期
 */
public interface IActivityAd {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onKillProcess(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
