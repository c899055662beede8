/*
 * Sends a common report with no extra parameters to the report address; with no callback, its
 * outcome is only logged.
 */
package com.lannoria.platform.define;

import com.lannoria.service.RequestApi;

import java.util.HashMap;

/**
 * 通用上报
 */
public class ReportConstant {

    public static void reportData(int type, int code, String msg) {
        new RequestApi().commonReport(new HashMap<String, Object>(), type, code, msg, true);
    }
}
