// Stand-in: the IV SDK's data tracker (not in the tree, not served), which uploads a check's debug
// files to the SDK's back end; with no such back end here, a report is only logged.
package com.dalveren.iv.utils;

import org.json.JSONObject;

import java.io.File;

public final class DataTrackerUtils {
    public enum BizType { ALC }

    private DataTrackerUtils() {
    }

    public static void reportDebugFile(JSONObject config, DataTrackerCallback callback, String sessionId,
                                       String description, BizType bizType, String name, File file) {
        IvLogger.log("DataTracker", bizType + " " + sessionId + " " + description + " " + name + " " + file);
    }
}
