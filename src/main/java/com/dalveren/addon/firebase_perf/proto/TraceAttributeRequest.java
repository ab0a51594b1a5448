/*
 * Adds a string attribute name and value to the inherited trace id; like the metric request, it
 * has no getters for them.
 */
package com.dalveren.addon.firebase_perf.proto;

/**
 * An attribute to put on a started trace.
 */
public class TraceAttributeRequest extends TraceIdRequest {
    private String attribute;
    private String value;

    public TraceAttributeRequest(String traceId, String attribute, String value) {
        super(traceId);
        this.attribute = attribute;
        this.value = value;
    }
}
