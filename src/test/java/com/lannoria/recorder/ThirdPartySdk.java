/*
 * Test analytics plugin that records each call it receives as a string in the shared sCalls list,
 * so tests can assert which calls were made and in what order.
 */
package com.lannoria.recorder;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: an analytics plugin (named "recorder" in sGameBaseInfo) that records its calls.
 */
public class ThirdPartySdk {

    /**
     * Static and shared across tests; GameStartTest clears it before each test.
     */
    public static final List<String> sCalls = new ArrayList<>();
    private static final ThirdPartySdk sInstance = new ThirdPartySdk();

    public static ThirdPartySdk getInstance() {
        return sInstance;
    }

    public void initApp(Application app) {
        sCalls.add("initApp");
    }

    public void init(Context context, JSONObject params) {
        sCalls.add("init " + params);
    }

    public void onEvent(Context context, String eventId) {
        sCalls.add(eventId);
    }

    public void onEvent(Context context, String eventId, String value) {
        // Recorded as id, a space, then value, so an empty value leaves a trailing space, as in
        // "ry_loninSuccess ".
        sCalls.add(eventId + " " + value);
    }
}
