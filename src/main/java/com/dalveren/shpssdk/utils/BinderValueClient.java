/*
 * Runs identifier fetches one at a time on a single background thread and caches the latest id in
 * a volatile field that the status and value readers share. Errors are only logged: the callback
 * is not called, and the last value stays.
 */
package com.dalveren.shpssdk.utils;

import android.content.Context;

import com.dalveren.shpssdk.utils.identifier.IdentifierManager;
import com.dalveren.shpssdk.utils.identifier.provider.IdCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the device identifier that the manufacturer's id service hands out over its binder
 * (IdentifierManager's provider), one fetch after another; keeps the last value read.
 */
public final class BinderValueClient {
    public interface SuccessCallback {
        void onSuccess(String value);
    }

    /**
     * There is one worker thread, so fetches start in submission order and never overlap on this
     * executor.
     */
    private static final ExecutorService SEQUENCE = Executors.newSingleThreadExecutor();
    private static volatile String lastValue = "";

    private BinderValueClient() {
    }

    /** 1 while no value has been read, 2 once one has (the report's scale). */
    public static int readStatus() {
        // For example, after a fetch returns "abc" this gives 2; a later fetch that returns ""
        // sets it back to 1.
        return lastValue.isEmpty() ? 1 : 2;
    }

    /** The last value read, "" while none has been. */
    public static String readPropertyValue() {
        return lastValue;
    }

    /** Queues a fetch behind the earlier ones; the callback gets a value read. */
    public static void fetchValueSequenced(Context context, SuccessCallback callback) {
        SEQUENCE.execute(() -> IdentifierManager.getIds(new IdCallback() {
            @Override
            public void onSuccess(String id) {
                // The id is stored before the callback runs, so readPropertyValue called inside
                // the callback already sees it.
                lastValue = id;
                if (callback != null) {
                    callback.onSuccess(id);
                }
            }

            @Override
            public void onError(boolean retryable, String errorMessage) {
                SdkLogger.logWarning(errorMessage);
            }
        }));
    }
}
