/*
 * Every call takes the CoreContext it logs for. checkStatus, upload and log report back
 * asynchronously through one of the Logger callbacks. logKeyValue and logException report nothing.
 */
package com.dalveren.addon.logger;

import com.dalveren.addon.logger.proto.UploadLogRequest;
import com.dalveren.core.context.CoreContext;

/**
 * The log bridge addons use: status check, log upload, events, key/value logs and exceptions.
 */
public interface Logger2 {
    void checkStatus(CoreContext coreContext, boolean previous, Logger.StatusCallback callback);

    void upload(CoreContext coreContext, UploadLogRequest logRequest, Logger.UploadCallback callback);

    void log(CoreContext coreContext, String event, Object data, Logger.EventCallback callback);

    void logKeyValue(CoreContext coreContext, String event, Object data);

    void logException(CoreContext coreContext, Throwable throwable);
}
