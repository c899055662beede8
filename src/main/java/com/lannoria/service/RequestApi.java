/*
 * Builds the JSON body of each server request and posts it on a new thread. Every body starts from
 * ZGSDKForLannoRia's app ext info, then adds the special config, then the call's own parameters.
 * The public methods choose a RequestId address and the parameters to add. post turns the answer
 * or the failure into a callback run through AndroidUtils.runOnMainThread. The report methods pass
 * no callback, so their outcome only reaches the log; request layers the ret/msg convention on top
 * of post for IZGCallback users.
 */
package com.lannoria.service;

import com.lannoria.platform.ZGSDKForLannoRia;
import com.lannoria.zgsdk.IZGCallback;
import com.lannoria.zgsdk.ZGErrorCode;
import com.zengamelib.log.ZGLog;
import com.zengamelib.net.INetworkListener;
import com.zengamelib.utils.AndroidUtils;
import com.zengamelib.utils.BaseUtils;
import com.zengamelib.utils.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * 接口请求: POST JSON 到 RequestId 的地址, 在工作线程请求, 在主线程回调.
 * 每个请求都带上 app ext info 与 special config 作为公共参数.
 */
public class RequestApi {

    private static final String TAG = "RequestApi";

    /**
     * gameExtra itself is the parameter set, so its keys override the common parameters.
     */
    public void getAdsReadyReq(JSONObject gameExtra, IRequestCallback callback) {
        post(RequestId.GET_ADS_READY.getUrl(), gameExtra, callback);
    }

    public void getAdsInfoReq(JSONObject gameExtra, IRequestCallback callback) {
        post(RequestId.GET_ADS_INFO.getUrl(), gameExtra, callback);
    }

    public void commonReport(Map<String, Object> commonParams, int type, int eventCode, String msg,
                             boolean toReportHost) {
        JSONObject params = new JSONObject(commonParams);
        try {
            params.put("type", type);
            params.put("eventCode", eventCode);
            params.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // toReportHost picks RequestId's report address over its normal one. type, eventCode and
        // msg are put after commonParams, so they replace entries with the same names.
        post(toReportHost ? RequestId.COMMON_REPORT.getReportUrl() : RequestId.COMMON_REPORT.getUrl(),
                params, null);
    }

    public void adsReport(int adEventCode, String msg, int adType, int adsId, String serialNum,
                          String placementId, String placementSubId, String gameId) {
        JSONObject params = new JSONObject();
        try {
            params.put("adEventCode", adEventCode);
            params.put("msg", msg);
            params.put("adType", adType);
            params.put("adsId", adsId);
            params.put("serialNum", serialNum);
            params.put("placementId", placementId);
            params.put("placementSubId", placementSubId);
            params.put("gameId", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Ad events always go to the report address and carry no callback.
        post(RequestId.ADS_REPORT.getReportUrl(), params, null);
    }

    /**
     * @param listener gets the whole answer: "ret" 1 with "data", or "ret" -1 with "msg"
     */
    public void getMiniAppInfo(String wxAppId, final INetworkListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("wxAppId", wxAppId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(RequestId.MINI_APP_INFO.getUrl(), params, new IRequestCallback() {
            @Override
            public <T> void onFinished(T data, JSONObject resp) {
                // Hands over the whole answer, not only data, and leaves the ret check to the
                // listener.
                listener.onFinished(resp);
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }
        });
    }

    /**
     * Answers "ret" 1 with its "data" as text to onFinished, any other "ret" to onError with
     * failCode and the answer's "msg", a failed request with NETWORK_ERROR.
     */
    public void request(RequestId requestId, JSONObject params, final IZGCallback callback,
                        final ZGErrorCode failCode) {
        post(requestId.getUrl(), params, new IRequestCallback() {
            @Override
            public <T> void onFinished(T data, JSONObject resp) {
                // optInt gives 0 when "ret" is missing, so such answers take the onError path too.
                // For example, {"ret":0,"msg":"no"} yields onError(failCode, "no"), and a missing
                // msg gives "".
                if (resp.optInt("ret") == 1) {
                    // The data value is turned into text: an object or array becomes its JSON
                    // text, and a missing data gives the text "null".
                    callback.onFinished(String.valueOf(resp.opt("data")));
                } else {
                    callback.onError(failCode, resp.optString("msg"));
                }
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(ZGErrorCode.NETWORK_ERROR, errorMsg);
            }
        });
    }

    private void post(final String url, JSONObject params, final IRequestCallback callback) {
        // The layering order decides clashes: special config overwrites app ext info, and the
        // call's params overwrite both. For example, ext {"a":1}, special {"a":"x"} and params
        // {"a":2} send "a":2.
        final JSONObject body = new JSONObject(ZGSDKForLannoRia.getAppExtInfo());
        try {
            for (Map.Entry<String, String> entry : ZGSDKForLannoRia.getSpecialConfig().entrySet()) {
                body.put(entry.getKey(), entry.getValue());
            }
            if (params != null) {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    body.put(key, params.opt(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each call starts its own thread, so requests run in parallel and their callbacks may
        // arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                JSONObject resp = null;
                try {
                    resp = send(url, body.toString());
                    // A null result from send is reported as an error rather than passed on, so
                    // onFinished always gets a non-null answer.
                    if (resp == null) {
                        error = "response is not json";
                    }
                } catch (Exception e) {
                    // Any exception from send, including the one it throws for a non-200 status,
                    // becomes the error text, e.g. "network error: java.lang.Exception: http 500".
                    error = "network error: " + e;
                }
                // Logs the address, the body, and the answer or error of every request through
                // ZGLog, which prints only in debuggable apps.
                ZGLog.e(TAG, url + " " + body + " -> " + (error == null ? resp : error));
                // Report calls pass a null callback; for them the work ends after logging.
                if (callback != null) {
                    final String errorMsg = error;
                    final JSONObject answer = resp;
                    // The results are copied into final locals so that the main-thread runnable
                    // can read them.
                    AndroidUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorMsg == null) {
                                callback.onFinished(answer.opt("data"), answer);
                            } else {
                                callback.onError(errorMsg);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private JSONObject send(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The 5 s connect limit and 10 s read limit bound how long the worker thread waits; a
            // timeout throws and ends in the network-error path.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // Only 200 counts as success; any other code, including other 2xx codes, throws, so
            // post reports it as an error.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + code);
            }
            return JSONUtils.string2JSON(BaseUtils.convertStreamToString(connection.getInputStream()));
        } finally {
            // Runs on both the return path and the throw path, so the connection is released
            // either way.
            connection.disconnect();
        }
    }
}
