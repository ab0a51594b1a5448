/*
 * Provides a single LogManager, reached by getInstance or getLogger, that writes developer lines
 * and events to the Android log at info level. checkStatus always reports logging as enabled, and
 * upload always reports failure with "no log collector". Null callbacks are skipped, except in the
 * event overload that takes an EventCallback.
 */
package com.dalveren.logger.manager;

import android.util.Log;

import com.dalveren.core.context.CoreContext;
import com.dalveren.logger.uploader.UploadRequest;

/**
 * Entry of the log manager: events are written to the platform log under their event name; the
 * status check reports logging as enabled; an upload is reported as not done, as there is no log
 * collector here.
 */
public final class LogManager {

    /**
     * Built eagerly when the class loads, so both getters return the same object without locking.
     */
    private static final LogManager INSTANCE = new LogManager();

    /** Status, upload and event outcomes as the manager reports them. */
    public interface StatusCallback {
        void onStatus(boolean enabled);
    }

    public interface UploadCallback {
        void onResult(boolean success, String message);
    }

    public interface EventCallback {
        void onResult(boolean success);
    }

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    /** The manager as a plain logger of developer lines. */
    public static LogManager getLogger() {
        return INSTANCE;
    }

    /** A developer line: the message after its prefix, in the platform log under the tag. */
    public void log(String tag, String prefix, String message) {
        // The prefix is joined to the message with no separator.
        Log.i(tag, prefix + message);
    }

    public void checkStatus(CoreContext coreContext, boolean previous, StatusCallback callback) {
        if (callback != null) {
            callback.onStatus(true);
        }
    }

    public void upload(CoreContext coreContext, UploadRequest request, UploadCallback callback) {
        if (callback != null) {
            callback.onResult(false, "no log collector");
        }
    }

    public void log(CoreContext coreContext, String event, Object data, boolean force) {
        // coreContext and force do not change the output. data is turned into text by string
        // concatenation, so null prints as "null".
        Log.i("LogManager", event + ": " + data);
    }

    public void log(CoreContext coreContext, String event, Object data, boolean force,
                    com.dalveren.addon.logger.Logger.EventCallback callback) {
        // The line is written first, then the callback is told success. Unlike the other methods,
        // this one calls the callback without a null check, so callback must not be null.
        log(coreContext, event, data, force);
        callback.onResult(true);
    }
}
