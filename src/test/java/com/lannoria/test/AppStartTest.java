/*
 * Robolectric tests of the SDK start-up that reads build properties, channel settings and ads
 * config into GameSDKJava.sGameBaseInfo and ZGSDKForLannoRia's ext info. Tests either inspect what
 * the manifest's GameApp has already set up, or call GameSdkHelper.initConfig again with the real
 * app or with a context whose assets hold only a chosen build_app.properties. sGameBaseInfo is
 * static, so each initConfig call may replace it, and one test checks that invalid config leaves
 * the previous object in place.
 */
package com.lannoria.test;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Parcel;

import com.lannoria.gamelib.GameApp;
import com.lannoria.gamelib.GameSDKJava;
import com.lannoria.gamelib.basic.GameBaseInfo;
import com.lannoria.gamelib.utils.GameSdkHelper;
import com.lannoria.platform.ZGBaseConfigHelper;
import com.lannoria.platform.ZGSDKForLannoRia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 1: the app start, GameApp as Robolectric creates it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Robolectric creates this from the manifest, so GameApp's start-up has already run before any
     * test body.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void gameAppReadsBuildPropertiesAndInitsMimo() {
        assertTrue(mApp instanceof GameApp);
        GameBaseInfo info = GameSDKJava.sGameBaseInfo;
        assertEquals("lannoria.demo", info.getChannel());
        assertEquals("lannoria.demo", info.getUpdateChannel());
        assertEquals("mimo", info.getAdsPlugin());
        // game_id 0 falls back to app_id; the package's versionCode 2 wins over game_version 1
        assertEquals(10086, info.getGameId());
        assertEquals(2, info.getGameVersion());
        Map<String, Object> ext = ZGSDKForLannoRia.getAppExtInfo();
        assertEquals(10086, ext.get("gameId"));
        // chargeGameId carries the game id as a string, beside the int gameId.
        assertEquals("10086", ext.get("chargeGameId"));
        assertEquals("lannoria.demo", ext.get("channel"));
        assertEquals(2, ext.get("gameVersion"));
        assertEquals("apk", ZGSDKForLannoRia.getSpecialConfig().get("package_type"));
        // Ads id 5 resolves to the mimo plugin; an unconfigured id 6 gives an empty name, not
        // null.
        assertEquals("mimo", ZGBaseConfigHelper.getInstance().getSDKConfig().getAdsName(5));
        assertEquals("", ZGBaseConfigHelper.getInstance().getSDKConfig().getAdsName(6));
        // The first MimoSdk log line shows that GameApp started the ads SDK with app id
        // 1000000001.
        assertEquals("init appId=1000000001", ShadowLog.getLogsForTag("MimoSdk").get(0).msg);
    }

    @Test
    public void marketChannelIsAppendedAndStoredChannelWins() throws Exception {
        // Mounted storage lets initConfig read mmiap_debug.xml from external storage, whose
        // channel tag gives the market channel m7.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Files.write(new File(Environment.getExternalStorageDirectory(), "mmiap_debug.xml").toPath(),
                "<data><channel>m7</channel></data>".getBytes("UTF-8"));
        GameSdkHelper.initConfig(mApp);
        // The market channel is appended to the channel after a dot, while the update channel
        // keeps the plain value.
        assertEquals("lannoria.demo.m7", GameSDKJava.sGameBaseInfo.getChannel());
        assertEquals("lannoria.demo", GameSDKJava.sGameBaseInfo.getUpdateChannel());
        assertEquals("m7", GameSDKJava.sGameBaseInfo.getMarketChannel());
        // Kept so the stored-channel case can be checked to leave the origin channel unchanged.
        Object composedOrigin = ZGSDKForLannoRia.getAppExtInfo().get("oCh");

        // commit writes synchronously, so the next initConfig already sees the stored channel.
        mApp.getSharedPreferences("NEWCHANNEL", Context.MODE_PRIVATE).edit().putString("channel", "stored").commit();
        GameSdkHelper.initConfig(mApp);
        // A channel saved under NEWCHANNEL replaces the composed one, both in base info and in the
        // ext info.
        assertEquals("stored", GameSDKJava.sGameBaseInfo.getChannel());
        assertEquals("stored", ZGSDKForLannoRia.getAppExtInfo().get("channel"));
        assertEquals(composedOrigin, ZGSDKForLannoRia.getAppExtInfo().get("oCh"));
    }

    @Test
    public void gameIdFallsBackAndBadConfigLeavesInfoUnset() throws Exception {
        // game_id 5 is non-zero, so it wins over app_id 77, and the charge id follows it.
        GameSdkHelper.initConfig(withBuildProperties("{\"app_id\":\"77\",\"game_id\":5}"));
        assertEquals(5, GameSDKJava.sGameBaseInfo.getGameId());
        assertEquals("5", ZGSDKForLannoRia.getAppExtInfo().get("chargeGameId"));
        // With no game_id and a non-numeric app_id the game id ends at 0.
        GameSdkHelper.initConfig(withBuildProperties("{\"app_id\":\"abc\"}"));
        assertEquals(0, GameSDKJava.sGameBaseInfo.getGameId());

        // No asset, text that isn't JSON and a non-numeric game_id must all leave sGameBaseInfo as
        // the very same object.
        GameBaseInfo before = GameSDKJava.sGameBaseInfo;
        GameSdkHelper.initConfig(withBuildProperties(null));
        GameSdkHelper.initConfig(withBuildProperties("not json"));
        GameSdkHelper.initConfig(withBuildProperties("{\"game_id\":\"not a number\"}"));
        assertSame(before, GameSDKJava.sGameBaseInfo);
    }

    @Test
    public void gameBaseInfoTravelsThroughParcel() {
        GameBaseInfo info = GameSDKJava.sGameBaseInfo;
        // Set to true so that a true on the copy shows the flag is written and read.
        info.setModule(true);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewind to the start, or createFromParcel would read from the end of the written data.
        parcel.setDataPosition(0);
        GameBaseInfo copy = GameBaseInfo.CREATOR.createFromParcel(parcel);
        assertEquals(info.getChannel(), copy.getChannel());
        assertEquals(info.getGameId(), copy.getGameId());
        assertEquals(info.getUpdateChannel(), copy.getUpdateChannel());
        assertEquals(info.getOrientation(), copy.getOrientation());
        assertTrue(copy.isModule());
        assertEquals("apk", copy.getPackageType());
        assertEquals("mimo", copy.getAdsPlugin());
        assertFalse(copy.isOpenPermissionDialog());
    }

    /** The app's context with an assets folder that holds only this build_app.properties. */
    private Context withBuildProperties(String content) throws Exception {
        // With no path added this AssetManager serves no files, which is how null content means a
        // missing properties file.
        final AssetManager assets = new AssetManager();
        if (content != null) {
            // A zip holding the entry under assets/ is read like an APK, so addAssetPath exposes
            // the file as an asset.
            File apk = File.createTempFile("assets", ".apk");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
                out.putNextEntry(new ZipEntry("assets/build_app.properties"));
                out.write(content.getBytes("UTF-8"));
            }
            assets.addAssetPath(apk.getPath());
        }
        // Only getAssets is overridden; preferences and everything else come from the real app.
        return new ContextWrapper(mApp) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }
}
