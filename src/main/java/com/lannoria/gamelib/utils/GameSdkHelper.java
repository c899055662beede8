/*
 * Loads the game's build configuration at startup and prepares it for the SDKs. initConfig parses
 * build_app.properties into GameBaseInfo and publishes ids and channels to ZGSDKForLannoRia. It
 * derives the effective channel from the file, a debug or packaged mmiap channel and a stored
 * override, then stores the result in GameSDKJava.sGameBaseInfo. The plugin init methods read that
 * static afterwards, so it must be set before they run.
 */
package com.lannoria.gamelib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannoria.gamelib.GameSDKJava;
import com.lannoria.gamelib.basic.GameBaseInfo;
import com.lannoria.gamelib.plugin.sdk.ThirdSdkAnalytics;
import com.lannoria.gamelib.plugin.sdk.ThirdSdkException;
import com.lannoria.platform.ZGSDKForLannoRia;
import com.lannoria.platform.define.ReportConstant;
import com.zengamelib.log.ZGLog;
import com.zengamelib.utils.BaseUtils;
import com.zengamelib.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkHelper {

    private static final String TAG = "GAMESDK_INIT";
    private static final String BUILD_APP_PROPERTIES = "build_app.properties";

    /**
     * Alphabet of 63 characters used by encode; a character's position in this string decides what
     * it becomes.
     */
    private static final String CODE = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ9876543210_";

    /**
     * When the file yields no JSON, or Gson rejects it, gameBaseInfo stays null. Every step after
     * the parse is then skipped, and GameSDKJava.sGameBaseInfo is left as it was.
     */
    public static void initConfig(Context context) {
        JSONObject gameInfoJson = FileUtils.getJSONObjectForFile(context,
                BUILD_APP_PROPERTIES);

        GameBaseInfo gameBaseInfo = null;
        if (gameInfoJson != null) {
            try {
                gameBaseInfo = new Gson().fromJson(gameInfoJson.toString(),
                        GameBaseInfo.class);
                // The raw JSON goes to ZGSDK before any fix-up, so it carries the file's values,
                // not the derived channel or version.
                ZGSDKForLannoRia.setZGSDKBaseInfo(gameInfoJson);
                setZGSDKExtParams(gameBaseInfo);
            } catch (JsonSyntaxException e) {
                ZGLog.e(TAG, "initConfig exception");
            }
        }
        if (gameBaseInfo != null) {
            int gameId = gameBaseInfo.getGameId();
            // Fallback when game_id is missing or 0: app_id "1024" gives 1024. A null or
            // non-numeric app_id throws NumberFormatException and the id stays 0.
            if (gameId == 0) {
                try {
                    gameId = Integer.parseInt(gameBaseInfo.getAppId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            gameBaseInfo.setGameId(gameId);

            // Overwrites the gameId extra set by setZGSDKExtParams, now as an int taken after the
            // app_id fallback.
            ZGSDKForLannoRia.addAppExtInfo("gameId", gameBaseInfo.getGameId());

            // With channel "cn" and sub channel "01", the update channel becomes "cn.01", and a
            // null part is appended as the text "null". It is stored before any market channel is
            // added.
            StringBuilder updateChannel = new StringBuilder();
            updateChannel.append(gameBaseInfo.getChannel()).append('.');
            updateChannel.append(gameBaseInfo.getSubChannel());
            gameBaseInfo.setUpdateChannel(updateChannel.toString());

            // A channel from the debug file on external storage takes priority over the one
            // packaged in mmiap.xml.
            String marketChannel = parseDebugChannel(context);

            if (TextUtils.isEmpty(marketChannel)) {
                marketChannel = parseMarketChannel(context);
            }
            // For example, market channel "m5" extends the builder to "cn.01.m5", while the stored
            // update channel keeps "cn.01".
            if (!TextUtils.isEmpty(marketChannel)) {
                updateChannel.append('.').append(marketChannel);
                gameBaseInfo.setMarketChannel(marketChannel);
            }

            String originChannel = updateChannel.toString();
            // The full composite channel is published here only in its encoded form.
            ZGSDKForLannoRia.addAppExtInfo("oCh", encode(originChannel));

            // A non-empty channel saved under NEWCHANNEL replaces the composite. Otherwise the
            // channel field itself becomes the composite, so getChannel returns "cn.01.m5" rather
            // than the file's "cn".
            String newChannelStr = context.getSharedPreferences("NEWCHANNEL",
                    Context.MODE_PRIVATE).getString("channel", "");

            if (TextUtils.isEmpty(newChannelStr)) {
                gameBaseInfo.setChannel(originChannel);
            } else {
                gameBaseInfo.setChannel(newChannelStr);
            }
            ZGSDKForLannoRia.addAppExtInfo("channel", gameBaseInfo.getChannel());

            // A result of 0 keeps the game_version read from the file.
            int version = VersionUtils.getDefaultVersion(context, gameId);

            if (version != 0) {
                gameBaseInfo.setGameVersion(version);
                ZGSDKForLannoRia.addAppExtInfo("gameVersion", version);
            }

            // initAppForPlugin and initAnalytics call methods on this static directly, so it must
            // be non-null before they run.
            GameSDKJava.sGameBaseInfo = gameBaseInfo;

        }
    }

    /**
     * Shifts each character seven places forward in CODE, wrapping at the end. 'a' at index 0
     * becomes 'h', and '0' at index 61 becomes 'f' because 68 mod 63 is 5. Any character missing
     * from CODE, such as '.', is treated as the last one, '_', and becomes 'g'.
     */
    private static String encode(String originChannel) {
        int length = CODE.length();
        char[] charArray = originChannel.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            char c = charArray[i];
            int index = CODE.indexOf(c);
            if (-1 == index) {
                index = length - 1;
            }
            c = CODE.charAt((index + 7) % length);
            charArray[i] = c;
        }

        return new String(charArray);
    }

    public static void initAppForPlugin(Application app,
            boolean inMainProcess) {
        // The exception SDK is set up in every process. Analytics is set up only when
        // inMainProcess is true and analytics is configured.
        new ThirdSdkException().initApp(app);

        if (inMainProcess) {
            if(!TextUtils.isEmpty(GameSDKJava.sGameBaseInfo.getAnalytics())){
                //多进程问题，只在主进程中初始化
                new ThirdSdkAnalytics().initApp(app);
            }
        }
    }

    /**
     * Runs only the analytics step, for an Activity.
     */
    public static void initForPlugin(Activity context) {
        initAnalytics(context);
    }

    /**
     * Skipped entirely when no analytics value is configured. The success report is sent after the
     * analytics init returns, and the failure report only if building the JSON argument throws.
     */
    private static void initAnalytics(Context context){
        if(!TextUtils.isEmpty(GameSDKJava.sGameBaseInfo.getAnalytics())){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channel", GameSDKJava.sGameBaseInfo.getChannel());
                new ThirdSdkAnalytics().init(context, jsonObject);
                ReportConstant.reportData(5, 5017, "success");
            } catch (JSONException e) {
                ReportConstant.reportData(5, 5017, "failed");
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up mmiap.xml through the class loader of the context's class and returns its channel
     * tag, or null when the resource is absent.
     */
    private static String parseMarketChannel(Context ctx) {
        ClassLoader c = ctx.getClass().getClassLoader();
        InputStream resourceAsStream = c.getResourceAsStream("mmiap.xml");
        if (resourceAsStream != null) {
            String convertStreamToString = BaseUtils
                    .convertStreamToString(resourceAsStream);
            return BaseUtils.parseXmlByTag(convertStreamToString, "channel");
        }
        return null;
    }

    /**
     * Reads mmiap_debug.xml from the root of external storage. Returns null when storage is not
     * mounted, or the file is missing or cannot be opened.
     */
    private static String parseDebugChannel(Context context) {
        String debugChannel = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File debugChannelFile = new File(
                    Environment.getExternalStorageDirectory(),
                    "mmiap_debug.xml");
            InputStream inputStream = null;
            if (debugChannelFile.exists()) {
                try {
                    inputStream = new FileInputStream(debugChannelFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                String xml = BaseUtils.convertStreamToString(inputStream);
                debugChannel = BaseUtils.parseXmlByTag(xml, "channel");
            }
        }
        return debugChannel;
    }

    /**
     * 添加ZGsdk的额外信息
     * 
     * @param gameBaseInfo
     */
    private static void setZGSDKExtParams(GameBaseInfo gameBaseInfo) {
        // Uses game_id as a string when it is non-zero, else app_id as is: game_id 77 gives "77",
        // and game_id 0 with app_id "1024" gives "1024". The same value is also sent as
        // chargeGameId.
        String gameId = gameBaseInfo.getAppId();
        int gameIdVal = gameBaseInfo.getGameId();
        if (gameIdVal != 0) {
            gameId = String.valueOf(gameIdVal);
        }
        ZGSDKForLannoRia.addAppExtInfo("gameId", gameId);
        ZGSDKForLannoRia.addAppExtInfo("chargeGameId", gameId);
        ZGSDKForLannoRia.addAppExtInfo("embedGameId",
                gameBaseInfo.getEmbdeGameId());
        ZGSDKForLannoRia.addAppExtInfo("orientation",
                gameBaseInfo.getOrientation());

        // These two values go through addSpecialConfig rather than the app extras.
        ZGSDKForLannoRia.addSpecialConfig("package_type",
                gameBaseInfo.getPackageType());
        ZGSDKForLannoRia.addSpecialConfig("game_type",
                gameBaseInfo.getGameType());
    }

    /**
     * Ends the current process at once through its own pid, so nothing after the call runs.
     */
    public static void killProcessByPid() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
