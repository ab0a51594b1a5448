/*
 * Abstract callback for two outcomes: subclasses handle success with an untyped result and failure
 * with a code and message.
 */
package com.dalveren.sdk.util;

/**
 * Callback of an asynchronous call: its result, or an error code and message.
 */
public abstract class ResultCallback {

    public abstract void onSuccess(Object result);

    public abstract void onFailed(int errorCode, String errorMessage);
}
