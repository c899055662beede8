package com.lannoria.example;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.lannoria.gamelib.GameSDKJava;
import com.lannoria.gamelib.basic.DevDefine;
import com.lannoria.stub.GameServer;
import com.zengamelib.log.ZGLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README start command: starts the game's server stand-in, then runs GameActivity under
 * Robolectric (GameApp is the application) through create, start, resume, pause, stop, destroy.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void run() throws Exception {
        GameServer.start();
        // run as a debug build of the game, so that ZGLog writes
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ZGLog.initApp(RuntimeEnvironment.getApplication());
        System.out.println("[game] channel " + GameSDKJava.sGameBaseInfo.getChannel()
                + ", game id " + GameSDKJava.sGameBaseInfo.getGameId());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        controller.create().start().resume();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("[game] user " + DevDefine.sUserJson);
        controller.pause().stop().destroy();
        Thread.sleep(500);
        GameServer.stop();
    }
}
