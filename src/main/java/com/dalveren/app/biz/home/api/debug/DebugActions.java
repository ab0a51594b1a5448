package com.dalveren.app.biz.home.api.debug;

import io.reactivex.l;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface DebugActions {

    /**
     * Wraps the request stream for JSON responses and returns the wrapped stream.
     */
    @NotNull
    l<JSONObject> decorate(@NotNull l<JSONObject> requestControl);

    boolean isAllowed(String componentId);

    void onStart();

    void onStop();
}
