package com.zengamelib.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具
 */
public class JSONUtils {

    /**
     * @return the object, or null for null, empty or unparseable text
     */
    public static JSONObject string2JSON(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
