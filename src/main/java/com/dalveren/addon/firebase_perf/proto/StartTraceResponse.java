/*
 * Immutable reply to startTrace; its trace id is what the later TraceIdRequest-based calls must
 * pass.
 */
package com.dalveren.addon.firebase_perf.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * The id of a started trace.
 */
public class StartTraceResponse extends JsonModel {
    private final String traceId;

    public StartTraceResponse(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return traceId;
    }
}
