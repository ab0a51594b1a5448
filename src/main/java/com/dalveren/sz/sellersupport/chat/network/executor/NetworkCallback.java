/*
 * One success path with the typed result and one failure path with a code and a reason, both
 * carrying the request id.
 */
package com.dalveren.sz.sellersupport.chat.network.executor;

/** The answer of a seller-support network task, told with the request's id. */
public interface NetworkCallback<T> {
    void onSuccess(long requestId, T result);

    void onFailure(int errCode, long requestId, String reason);
}
