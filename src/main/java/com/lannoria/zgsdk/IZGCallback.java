/*
 * Outcome of an SDK request: the answer data as text, or an error code with a message.
 */
package com.lannoria.zgsdk;

/**
 * SDK 回调
 */
public interface IZGCallback {

    void onFinished(String data);

    void onError(ZGErrorCode errorCode, String msg);
}
