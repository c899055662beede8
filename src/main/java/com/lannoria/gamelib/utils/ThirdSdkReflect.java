/*
 * Calls methods on optional third-party SDK classes by reflection, so callers compile without a
 * direct reference to them. Each call maps a channel name to com.lannoria.<name>.ThirdPartySdk,
 * gets its instance through getInstance, then invokes a public method on it. Any failure yields
 * null.
 */
package com.lannoria.gamelib.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class ThirdSdkReflect {

	public static Object invoke(String channelName, String methodName) {
		return invoke(channelName, methodName, null, null);
	}

	/**
	 * Uses the no-argument getInstance. paramsType and args must both be set or both be null. If
	 * only one is set, getInstance still runs but the target method is not called and null is
	 * returned. Null also comes back for void methods, a missing class or any exception.
	 */
	public static Object invoke(String channelName, String methodName,
			Class<?>[] paramsType, Object[] args) {
		Class<?> sdkClass = getSDKClass(channelName);
		Object result = null;
		if (sdkClass != null) {
			Method method = null;
			try {
				method = sdkClass.getMethod("getInstance");
				Object channelObject = method.invoke(sdkClass);
				if (paramsType != null && args != null) {
					method = sdkClass.getMethod(methodName, paramsType);
					result = method.invoke(channelObject, args);
				} else if (paramsType == null && args == null) {
					method = sdkClass.getMethod(methodName);
					result = method.invoke(channelObject);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Same as invoke, but gets the instance through getInstance(String), passing the channel name
	 * exactly as given rather than in normalized form.
	 */
	public static Object invoke1(String channelName, String methodName,
                       Class<?>[] paramsType, Object[] args) {
		Class<?> sdkClass = getSDKClass(channelName);
		Object result = null;
		if (sdkClass != null) {
			Method method = null;
			try {
				method = sdkClass.getMethod("getInstance", String.class);
				Object partSdk = method.invoke(sdkClass, channelName);
				if (paramsType != null && args != null) {
					method = sdkClass.getMethod(methodName, paramsType);
					result = method.invoke(partSdk, args);
				} else if (paramsType == null && args == null) {
					method = sdkClass.getMethod(methodName);
					result = method.invoke(partSdk);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Removes underscores and lowercases the name, so "Foo_Bar" maps to
	 * com.lannoria.foobar.ThirdPartySdk. An empty name, or a class not on the classpath, gives
	 * null without any log.
	 */
	public static Class<?> getSDKClass(String channelName) {
		Class<?> sdkClass = null;
		if (!TextUtils.isEmpty(channelName)) {
			String className = String.format(
					"com.lannoria.%s.ThirdPartySdk",
					channelName.replace("_", "").toLowerCase());
			try {
				sdkClass = Class.forName(className);
			} catch (ClassNotFoundException e) {

			}
		}

		return sdkClass;

	}

	/**
	 * Behaves like invoke1, but repeats the class lookup inline and drops exceptions without
	 * printing them.
	 */
	public static Object reflect(String channelName, String methodName,
                                 Class<?>[] paramsType, Object[] args) {

		Class<?> sdkClass = null;
		if (!TextUtils.isEmpty(channelName)) {
			String className = String.format(
					"com.lannoria.%s.ThirdPartySdk",
					channelName.replace("_", "").toLowerCase());
			try {
				sdkClass = Class.forName(className);
			} catch (ClassNotFoundException e) {

			}
		}

		Object result = null;
		if (sdkClass != null) {
			Method method = null;
			try {
				method = sdkClass.getMethod("getInstance", String.class);
				Object partSdk = method.invoke(sdkClass, channelName);
				if (paramsType != null && args != null) {
					method = sdkClass.getMethod(methodName, paramsType);
					result = method.invoke(partSdk, args);
				} else if (paramsType == null && args == null) {
					method = sdkClass.getMethod(methodName);
					result = method.invoke(partSdk);
				}

			} catch (Exception e) {
			}
		}
		return result;
	}
}
