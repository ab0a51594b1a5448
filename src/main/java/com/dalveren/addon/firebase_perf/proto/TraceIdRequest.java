/*
 * Base request holding a trace id; stopTrace uses it directly, and the metric and attribute
 * requests extend it.
 */
package com.dalveren.addon.firebase_perf.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * A request naming a started trace by its id.
 */
public class TraceIdRequest extends JsonModel {
    private String traceId;

    public TraceIdRequest(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return traceId;
    }
}
