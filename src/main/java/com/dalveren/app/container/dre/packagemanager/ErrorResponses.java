package com.dalveren.app.container.dre.packagemanager;

import com.google.gson.JsonObject;
import com.dalveren.addon.fileloader.proto.ResultCallback;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.JsonResponseHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Builds error JSON replies for the file loader callback.
 */
public final class ErrorResponses {
    @NotNull
    public static final ErrorResponses INSTANCE = new ErrorResponses();

    public final JsonObject createErrorJson(int status, String message) {
        JsonObject data = new JsonObject();
        // The status argument is ignored; 0 is always written.
        JsonResponseHelper.putStatusAndMessage(0, data, "status", "message", message);
        return data;
    }

    public final void sendErrorResponse(ResultCallback responder, int status, String message) {
        JsonObject data = new JsonObject();
        // The status argument is ignored; the reply always carries status 0.
        JsonResponseHelper.putStatusAndMessage(0, data, "status", "message", message);
        responder.onResult(data);
    }
}
