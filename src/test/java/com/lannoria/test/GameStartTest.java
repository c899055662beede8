/*
 * Robolectric tests of GameSDKJava and GameSdkHelper as the game's activity drives them: init,
 * login, reports, launch flag, lifecycle, game version, installed-plugin lookup, pay and update
 * answers. mCallback records each IZGCallback answer as one string in mResults. Before each test
 * the analytics plugin is switched to "recorder", so ThirdPartySdk collects every analytics call.
 * Reports are found by code through commonReports and read with Gson accessors.
 */
package com.lannoria.test;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.provider.Settings;

import com.lannoria.example.GameActivity;
import com.lannoria.gamelib.GameSDKJava;
import com.lannoria.gamelib.basic.DevDefine;
import com.lannoria.gamelib.utils.GameSdkHelper;
import com.lannoria.mimo.AdSdk;
import com.lannoria.platform.ZGSDKForLannoRia;
import com.lannoria.platform.define.ReportConstant;
import com.lannoria.recorder.ThirdPartySdk;
import com.lannoria.zgsdk.IZGCallback;
import com.lannoria.zgsdk.ZGErrorCode;
import com.zengamelib.log.ZGLog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 6 and 13: GameSDKJava as the game's Activity calls it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest extends SdkTestSupport {

    /**
     * Each answer as "finished data" on success or "errorCode message" on error, in arrival order.
     */
    private final List<String> mResults = new ArrayList<>();

    private final IZGCallback mCallback = new IZGCallback() {
        @Override
        public void onFinished(String data) {
            mResults.add("finished " + data);
        }

        @Override
        public void onError(ZGErrorCode errorCode, String msg) {
            mResults.add(errorCode + " " + msg);
        }
    };

    @Before
    public void useRecordingAnalytics() {
        ThirdPartySdk.sCalls.clear();
        // The analytics plugin is chosen by this name in base info; sCalls is cleared because it
        // is static and would keep calls from earlier tests.
        GameSDKJava.sGameBaseInfo.setAnalytics("recorder");
    }

    @Test
    public void gameStartInitsReportsAndLogsIn() throws Exception {
        startGame();
        // The user JSON stored by login; a new device gets a guest_ id.
        JSONObject user = new JSONObject(DevDefine.sUserJson);
        assertTrue(user.getString("userId").startsWith("guest_"));
        assertEquals(10086, user.getInt("gameId"));
        assertEquals("lannoria.demo", user.getString("channel"));
        // first_launch is true after the first started game.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("first_launch",
                Context.MODE_PRIVATE).getBoolean("first_launch", false));
        // A good start sends 5005 and 5006 once each, 5017 with "success", and no 5007.
        waitFor(() -> commonReports(5006).size() == 1 && AdSdk.getInstance().getAdsCache().contains(4));
        assertEquals(1, commonReports(5005).size());
        assertEquals("success", commonReports(5017).get(0).get("msg").getAsString());
        assertTrue(commonReports(5007).isEmpty());
        // the ads plugin got the server's config: banner, interstitial and, on wifi, the video
        assertTrue(AdSdk.getInstance().getAdsCache().containsAll(Arrays.asList(1, 2, 4)));
        // Analytics calls in order: init with the channel, the first-request event, then the login
        // event whose empty value leaves a trailing space.
        assertEquals(Arrays.asList("init {\"channel\":\"lannoria.demo\"}", "ry_firstRequest", "ry_loninSuccess "),
                ThirdPartySdk.sCalls);
    }

    @Test
    public void initFailureReports5007AndSkipsLogin() throws Exception {
        // Port 1 on localhost takes no connection, so the init request fails.
        setHost("127.0.0.1:1");
        Robolectric.buildActivity(GameActivity.class).setup();
        waitFor(() -> commonReports(5007).size() == 1);
        drainAnswers();
        assertNull(DevDefine.sUserJson);
        assertTrue(commonReports(5006).isEmpty());
    }

    @Test
    public void loginAnswerWithoutIsGuestSendsOnlyLoginEvent() throws Exception {
        // This ANDROID_ID gets a registered user, u_1001, whose answer has no isGuest, so the
        // first-request event is not sent.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "registered-device");
        startGame();
        assertEquals("u_1001", new JSONObject(DevDefine.sUserJson).getString("userId"));
        assertFalse(ThirdPartySdk.sCalls.contains("ry_firstRequest"));
        assertTrue(ThirdPartySdk.sCalls.contains("ry_loninSuccess "));
    }

    @Test
    public void firstLaunchFlagOverLaunches() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("first_launch",
                Context.MODE_PRIVATE);
        // With no network, create leaves the first_launch flag unwritten.
        setNetwork(null);
        Robolectric.buildActivity(GameActivity.class).create();
        assertFalse(prefs.contains("first_launch"));
        setNetwork(android.net.ConnectivityManager.TYPE_WIFI);
        List<Boolean> flags = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Robolectric.buildActivity(GameActivity.class).create();
            flags.add(prefs.getBoolean("first_launch", false));
        }
        // Only the first connected launch reads true; each later launch reads false.
        assertEquals(Arrays.asList(true, false, false), flags);
    }

    @Test
    public void lifecycleReachesAdsPluginDestroy() throws Exception {
        // The app is marked debuggable before ZGLog.initApp so that the ads_info log line checked
        // below is written.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ZGLog.initApp(RuntimeEnvironment.getApplication());
        ActivityController<GameActivity> controller = startGame();
        controller.pause().stop().destroy();
        boolean destroyed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ads_info")) {
            // Any ads_info line equal to "5 销毁" counts; 5 is the ads id that maps to mimo.
            destroyed |= item.msg.equals("5 销毁");
        }
        assertTrue(destroyed);
    }

    @Test
    public void setGameVersionGoesWithNextRequest() throws Exception {
        // The activity is only built, not created; setGameVersion changes the shared base info.
        new GameSDKJava(Robolectric.buildActivity(Activity.class).get()).setGameVersion(7);
        assertEquals(7, GameSDKJava.sGameBaseInfo.getGameVersion());
        // A report sent after the change must carry gameVersion 7.
        ReportConstant.reportData(5, 9001, "version");
        waitFor(() -> commonReports(9001).size() == 1);
        assertEquals(7, commonReports(9001).get(0).get("gameVersion").getAsInt());
    }

    @Test
    public void checkDroidApkInstallGivesVersionName() {
        // Installed through the shadow package manager with versionName 3.1.
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = "com.lannoria.plugin.demo";
        plugin.versionName = "3.1";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plugin);
        GameSDKJava sdk = new GameSDKJava(Robolectric.buildActivity(Activity.class).get());
        // The argument must be JSON with packageName; an unknown package, plain text or a missing
        // packageName all give "".
        assertEquals("3.1", sdk.checkDroidApkInstall("{\"packageName\":\"com.lannoria.plugin.demo\"}"));
        assertEquals("", sdk.checkDroidApkInstall("{\"packageName\":\"com.lannoria.plugin.none\"}"));
        assertEquals("", sdk.checkDroidApkInstall("com.lannoria.plugin.demo"));
        assertEquals("", sdk.checkDroidApkInstall("{}"));
    }

    @Test
    public void payIsUnpaidUnlessServerSaysPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        GameSDKJava sdk = new GameSDKJava(activity);
        sdk.pay(activity, mCallback, "{\"productId\":\"gold_100\"}");
        waitFor(() -> mResults.size() == 1);
        // By default the server answers unpaid, reported as PAY_FAILED.
        assertEquals("PAY_FAILED unpaid", mResults.get(0));

        com.lannoria.stub.GameServer.setPaid(true);
        sdk.pay(activity, mCallback, "{\"productId\":\"gold_100\"}");
        waitFor(() -> mResults.size() == 2);
        // After setPaid(true) the order is the JSON after "finished ", with the product id and an
        // order_ id.
        JSONObject order = new JSONObject(mResults.get(1).substring("finished ".length()));
        assertEquals("gold_100", order.getString("productId"));
        assertTrue(order.getString("orderId").startsWith("order_"));
    }

    @Test
    public void updateCheckAnswersFromServer() throws Exception {
        ZGSDKForLannoRia.checkApkUpdate(Robolectric.buildActivity(Activity.class).get(), mCallback);
        waitFor(() -> mResults.size() == 1);
        // The update answer is the server's JSON passed on as text.
        assertEquals("finished {\"latestVersion\":3,\"update\":true}", mResults.get(0));
    }

    @Test
    public void killProcessByPidEndsOwnProcess() {
        // ShadowProcess records the kill instead of ending the test JVM.
        GameSdkHelper.killProcessByPid();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
