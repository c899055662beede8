package com.zengamelib.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * @return the asset of that name as JSON, or null when it is missing or not JSON
     */
    public static JSONObject getJSONObjectForFile(Context context, String fileName) {
        try {
            return JSONUtils.string2JSON(BaseUtils.convertStreamToString(context.getAssets().open(fileName)));
        } catch (IOException e) {
            return null;
        }
    }
}
