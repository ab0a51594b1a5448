/*
 * Single-method callback that delivers the live service's answer as one string.
 */
package com.dalveren.sz.serviceinterface.callback;

/** Receives the live service's answer to a floating window request. */
public interface ResultCallback {
    void onResult(String data);
}
