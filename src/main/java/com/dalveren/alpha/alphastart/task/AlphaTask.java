/*
 * Holds only the listener type that AlphaManager.report calls, which hands it the built report and
 * an extra object that is never null there.
 */
package com.dalveren.alpha.alphastart.task;

import com.google.gson.JsonObject;

/** A launch task of the start framework; only the completion listener is written so far. */
public class AlphaTask {

    /** Told when the launch's tasks have run, with the launch report and its extra data. */
    public interface OnCompleteListener {
        void onComplete(JsonObject report, JsonObject extra);
    }
}
