package com.dalveren.app.biz.home.util.debug_interfaces;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * Debug hook that may wrap or replace the response stream for a given url.
 */
public interface DebugResponseHandler {
    @NotNull
    Observable<ResponseBody> interceptResponse(@NotNull String url, @NotNull Observable<ResponseBody> upstream);
}
