/*
 * Sample game activity that creates one GameSDKJava in onCreate and passes every lifecycle,
 * new-intent, focus and activity-result callback to it. Start-side callbacks call super first and
 * then the SDK. Pause, stop and destroy call the SDK first, so it acts before the framework's own
 * handling of those steps.
 */
package com.lannoria.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannoria.gamelib.GameSDKJava;

/**
 * 示例: 游戏的 Activity 创建 GameSDKJava 并转交每个生命周期调用
 */
public class GameActivity extends Activity {

    private GameSDKJava mGameSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameSDK = new GameSDKJava(this);
        mGameSDK.onCreate(savedInstanceState, getIntent());
    }

    /**
     * Returns null before onCreate has run, because the SDK object is only made there.
     */
    public GameSDKJava getGameSDK() {
        return mGameSDK;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGameSDK.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGameSDK.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mGameSDK.onRestart();
    }

    @Override
    protected void onPause() {
        mGameSDK.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mGameSDK.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mGameSDK.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mGameSDK.onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mGameSDK.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mGameSDK.onActivityResult(requestCode, resultCode, data);
    }
}
