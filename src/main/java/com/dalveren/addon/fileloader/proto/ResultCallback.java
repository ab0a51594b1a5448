/*
 * Generic one-method callback whose type parameter is the reply type handed back for a load
 * request.
 */
package com.dalveren.addon.fileloader.proto;

/**
 * Where the file loader addon sends the reply of one load request (a JSON object with its status and
 * data or message).
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
