package com.dalveren.app.biz.home.util.debug_interfaces;

import io.reactivex.l;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * Debug hook that may wrap or replace the response stream for a given url.
 */
public interface DebugResponseHandler {
    @NotNull
    l<ResponseBody> interceptResponse(@NotNull String url, @NotNull l<ResponseBody> upstream);
}
