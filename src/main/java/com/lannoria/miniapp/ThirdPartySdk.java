/*
 * Launches a WeChat mini program and reports the outcome through a plugin callback as JSON. Both
 * startMiniApp overloads check that WeChat is installed and that the TX_WX instance has a message
 * API, then build a WXLaunchMiniProgram request. The first overload fetches path, userName and ver
 * from the server; the second takes them as arguments. Results go through startMiniAppResult,
 * which uses the callback stored by the most recent call, so overlapping calls share one callback.
 */
package com.lannoria.miniapp;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.lannoria.plugin.sdk.IPluginCallback;
import com.lannoria.service.RequestApi;
import com.lannoria.txwx.WXConstant;
import com.lannoria.zgsdk.ZGErrorCode;
import com.zengamelib.log.ZGLog;
import com.zengamelib.net.INetworkListener;
import com.zengamelib.utils.AndroidUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方SDK(小程序)
 */
public class ThirdPartySdk {
	/**
	 * Created lazily in getInstance under the class lock, so every caller shares this one instance
	 * and its fields.
	 */
	private static ThirdPartySdk sInstance;
	/**
	 * Overwritten by each startMiniApp call; startMiniAppResult reports only to the latest one.
	 */
	private IPluginCallback mCallback;

	public static synchronized ThirdPartySdk getInstance() {
		if (sInstance == null) {
			sInstance = new ThirdPartySdk();
		}
		return sInstance;
	}

	public void startMiniApp(Context context, final IPluginCallback callback) {
		ZGLog.e("wings", "===startMiniApp===");
		mCallback = callback;

		// 1. 检查是否安装微信
		if (!AndroidUtils.isApkInstalled(context, "com.tencent.mm")) {
			startMiniAppResult(0, "未安装微信");
			return;
		}
		// 2. 检查微信的初始化是否成功
		if (com.lannoria.txwx.ThirdPartySdk.getInstance("TX_WX").getMsgApi() == null) {
			startMiniAppResult(0, "微信初始化失败");
			return;
		}
		// 3. 拉取小程序
		msgApi = com.lannoria.txwx.ThirdPartySdk.getInstance("TX_WX").getMsgApi();
		// 请求sdk接口，获取小程序参数，启动小程序
		new RequestApi().getMiniAppInfo(WXConstant.WX_APP_ID, new INetworkListener() {

			@Override
			public void onFinished(JSONObject object) {
				//解析json：ret=1：成功，ret=-1：失败
				int ret = object.optInt("ret");
				// Only ret 1 and -1 are handled. Any other ret value, or ret 1 without a data
				// object, never reaches the callback.
				if (ret == 1) {
					JSONObject data = object.optJSONObject("data");
					if(data != null) {
						String path = data.optString("path");

						String userName = data.optString("userName");
						String ver = data.optString("ver");
						
						WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
						// 就是要跳转的小程序的 originalid
						req.userName = userName;
						// 拼接上参数
						req.path = path;
						
						// optString gives an empty string for a missing ver, which falls through
						// to type 0 like "pro". For example, "dev" gives type 2 and "test" gives
						// type 1.
						if(ver.equals("dev")) {
							// 开发版
							req.miniprogramType = 2;
						}else if(ver.equals("test")) {
							// 测试版
							req.miniprogramType = 1;
						}else if(ver.equals("pro")) {
							// 正式版
							req.miniprogramType = 0;
						}else {
							// 正式版
							req.miniprogramType = 0;
						}
						// Result 1 is reported once WeChat has taken the request, 0 when it refuses it.
						if (msgApi.sendReq(req)) {
							startMiniAppResult(1, "拉起小程序");
						} else {
							startMiniAppResult(0, "拉起小程序失败");
						}
					}
					
				}else if(ret == -1) {
					//失败，回传原因
					String msg = object.optString("msg");
					startMiniAppResult(0, msg);
				}
			}

			@Override
			public void onError(String s) {
				// The network error text itself becomes the message, with result 0.
				ZGLog.e("wings", "onError=" + s);
				startMiniAppResult(0, s);
			}
		});
	}
	
	
	
	
	/**
	 * Taken from the TX_WX instance on each call, only after its null check has passed.
	 */
	private IWXAPI msgApi;
	public void startMiniApp(Context context, String path, String ver, String userName,
                             final IPluginCallback callback) {
		ZGLog.e("wings", "===startMiniApp22===||ver="+ver+"||userName="+userName+"||path="+path);
		mCallback = callback;

		// 1. 检查是否安装微信
		if (!AndroidUtils.isApkInstalled(context, "com.tencent.mm")) {
			startMiniAppResult(0, "未安装微信");
			return;
		}
		// 2. 检查微信的初始化是否成功
		if (com.lannoria.txwx.ThirdPartySdk.getInstance("TX_WX").getMsgApi() == null) {
			ZGLog.e("wings", "微信初始化失败");
			startMiniAppResult(0, "微信初始化失败");
			return;
		}
		// 3. 拉取小程序
		msgApi = com.lannoria.txwx.ThirdPartySdk.getInstance("TX_WX").getMsgApi();
				
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		// 就是要跳转的小程序的 originalid
		req.userName = userName;
		// 拼接上参数
		req.path = path;
		
		// Here ver comes straight from the caller and must be non-null for equals; the mapping is
		// the same as in the server-driven overload.
		if(ver.equals("dev")) {
			// 开发版
			req.miniprogramType = 2;
		}else if(ver.equals("test")) {
			// 测试版
			req.miniprogramType = 1;
		}else if(ver.equals("pro")) {
			// 正式版
			req.miniprogramType = 0;
		}else {
			// 正式版
			req.miniprogramType = 0;
		}
		if (!msgApi.sendReq(req)) {
			startMiniAppResult(0, "拉起小程序失败");
			return;
		}
		ZGLog.e("wings","拉起小程序");
		startMiniAppResult(1, "拉起小程序");
	}
	

	/**
	 * Wraps the code and message as {"ret":code,"extraData":msg}. The callback always gets
	 * ZGErrorCode.SUCCEED, so callers must read ret for the outcome: 1 means WeChat accepted the
	 * request, 0 means failure. It does nothing when no callback is stored.
	 */
	public void startMiniAppResult(int resultCode, String resultMsg) {
		if (mCallback != null) {
			JSONObject json = new JSONObject();
			try {
				json.put("ret", resultCode);
				json.put("extraData", resultMsg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mCallback.onFinished(ZGErrorCode.SUCCEED, json.toString());
		}
	}
}
