package com.lannoria.test;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lannoria.example.GameActivity;
import com.lannoria.gamelib.basic.DevDefine;
import com.lannoria.platform.ZGSDKForLannoRia;
import com.lannoria.stub.GameServer;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the server stand-in, the game's start as the example Activity does it, and
 * waiting for answers that arrive on the main looper.
 */
public abstract class SdkTestSupport {

    protected static final String SERVER = "127.0.0.1:18931";

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    private int mReportMark;

    @Before
    public void resetGame() {
        DevDefine.sUserJson = null;
        GameServer.setPaid(false);
        mReportMark = GameServer.reports().size();
    }

    /** Lets the answers to this test's requests arrive before the next test starts. */
    @After
    public void drainAnswers() throws Exception {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static void setNetwork(Integer type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the game on wifi and waits until its login has answered. */
    protected static ActivityController<GameActivity> startGame() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        waitFor(() -> DevDefine.sUserJson != null);
        return controller;
    }

    /** Points the SDK's main host elsewhere, its reports still at the stand-in. */
    protected static void setHost(String host) throws Exception {
        ZGSDKForLannoRia.setZGSDKBaseInfo(new JSONObject().put("host", host)
                .put("report_host", SERVER).put("adsplugin", "mimo"));
    }

    /** The reports of this test to that path with that code. */
    protected List<JsonObject> reports(String path, int code, String codeKey) {
        List<JsonObject> all = GameServer.reports();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject report : all.subList(mReportMark, all.size())) {
            if (report.get("path").getAsString().equals(path) && report.has(codeKey)
                    && report.get(codeKey).getAsInt() == code) {
                found.add(report);
            }
        }
        return found;
    }

    protected List<JsonObject> commonReports(int eventCode) {
        return reports("v3/report/commonReport", eventCode, "eventCode");
    }
}
