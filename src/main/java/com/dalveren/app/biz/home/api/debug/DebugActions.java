package com.dalveren.app.biz.home.api.debug;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface DebugActions {

    /**
     * Wraps the request stream for JSON responses and returns the wrapped stream.
     */
    @NotNull
    Observable<JSONObject> decorate(@NotNull Observable<JSONObject> requestControl);

    boolean isAllowed(String componentId);

    void onStart();

    void onStop();
}
