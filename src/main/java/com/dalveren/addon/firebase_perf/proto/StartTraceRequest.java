/*
 * Request model carrying only the trace name; it is the one trace request that names no existing
 * trace id.
 */
package com.dalveren.addon.firebase_perf.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * A page's request to start a trace under a name.
 */
public class StartTraceRequest extends JsonModel {
    private String traceName;

    public StartTraceRequest(String traceName) {
        this.traceName = traceName;
    }

    public String getTraceName() {
        return traceName;
    }
}
