package com.lannoria.gamelib.basic;

import android.app.Activity;

import com.lannoria.gamelib.GameSDKJava;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏读取的登录用户信息
 */
public class DevDefine {

    /** 登录成功后的用户 JSON */
    public static String sUserJson;

    /**
     * @return the login answer with sGameBaseInfo's game id and channel added, or loginJson as
     * given when it does not parse
     */
    public static String buildUserJson(Activity activity, String loginJson) {
        try {
            JSONObject user = new JSONObject(loginJson);
            user.put("gameId", GameSDKJava.sGameBaseInfo.getGameId());
            user.put("channel", GameSDKJava.sGameBaseInfo.getChannel());
            return user.toString();
        } catch (JSONException e) {
            return loginJson;
        }
    }
}
