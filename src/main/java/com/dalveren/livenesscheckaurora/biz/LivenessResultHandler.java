/*
 * Keeps a thread-safe list of the check's image files and hands the result code and description to
 * the caller's listener.
 */
package com.dalveren.livenesscheckaurora.biz;

import android.content.Context;

import com.dalveren.livenesscheckaurora.LivenessCheckListener;

import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The end of a check: the captured images are kept, and the result goes to the caller's listener. */
public final class LivenessResultHandler {
    /** How the handler reaches the processor's callbacks. */
    public interface ProcessorRef {
    }

    /**
     * A CopyOnWriteArrayList lets one thread add files while another iterates over them, at the
     * cost of copying the array on every add.
     */
    public final List<File> imageFiles = new CopyOnWriteArrayList<>();

    public LivenessResultHandler(Context context, JSONObject config) {
    }

    public void handleResult(int resultCode, String resultDescription, LivenessCheckListener listener,
                             LivenessBizContext bizContext, ProcessorRef processor) {
        // With a null listener the result is dropped without any error.
        if (listener != null) {
            listener.onResult(resultCode, resultDescription);
        }
    }
}
