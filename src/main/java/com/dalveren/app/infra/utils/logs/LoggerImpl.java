package com.dalveren.app.infra.utils.logs;

import android.util.Log;

import com.dalveren.addon.logger.Logger;
import com.dalveren.addon.logger.Logger2;
import com.dalveren.addon.logger.impl.proto.KeyValueLog;
import com.dalveren.addon.logger.impl.proto.StackTraceLog;
import com.dalveren.addon.logger.proto.UploadLogRequest;
import com.dalveren.core.context.CoreContext;
import com.dalveren.logger.uploader.UploadRequest;

import org.jetbrains.annotations.NotNull;

// 事件源数据转发
public final class LoggerImpl implements Logger2 {
    /**
     * Single shared instance, since the class keeps no state and only forwards calls to
     * LogManager.
     */
    @NotNull
    public static final LoggerImpl INSTANCE = new LoggerImpl();

    @Override
    public void checkStatus(@NotNull CoreContext coreContext, boolean previous, Logger.StatusCallback callback) {
        // Wraps the addon callback so LogManager can report status in its own callback type.
        com.dalveren.logger.manager.LogManager.getInstance().checkStatus(coreContext, previous, new StatusCallbackAdapter(callback));
    }

    @Override
    public void upload(@NotNull CoreContext coreContext, @NotNull UploadLogRequest logRequest, Logger.UploadCallback callback) {
        // Only the request params are copied into the uploader's request.
        com.dalveren.logger.manager.LogManager.getInstance().upload(coreContext, new UploadRequest(logRequest.getParams()), new UploadCallbackAdapter(callback));
    }

    @Override
    public void log(@NotNull CoreContext coreContext, @NotNull String event, Object data, Logger.EventCallback callback) {
        // LogManager has separate overloads with and without a callback, so a null callback takes
        // the shorter overload. Both pass force as true.
        if (callback != null) {
            com.dalveren.logger.manager.LogManager.getInstance().log(coreContext, event, data, true, callback);
        } else {
            com.dalveren.logger.manager.LogManager.getInstance().log(coreContext, event, data, true);
        }

    }

    @Override
    public void logKeyValue(@NotNull CoreContext coreContext, @NotNull String event, Object data) {
        // Key/value logs are wrapped in a KeyValueLog and always sent under the "BCI" event name.
        com.dalveren.logger.manager.LogManager.getInstance().log(coreContext, "BCI", new KeyValueLog(event, data), true);
    }

    @Override
    public void logException(@NotNull CoreContext coreContext, @NotNull Throwable throwable) {
        // Throwables are sent as their stack trace text, under the "ANF" event name.
        com.dalveren.logger.manager.LogManager.getInstance().log(coreContext, "ANF", new StackTraceLog(Log.getStackTraceString(throwable)), true);
    }
}
