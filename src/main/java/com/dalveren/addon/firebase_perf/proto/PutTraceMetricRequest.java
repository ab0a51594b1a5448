/*
 * Adds a metric name and a long value to the inherited trace id; neither field has a getter here.
 */
package com.dalveren.addon.firebase_perf.proto;

/**
 * A metric value to put on a started trace.
 */
public class PutTraceMetricRequest extends TraceIdRequest {
    private String metricName;
    private long value;

    public PutTraceMetricRequest(String traceId, String metricName, long value) {
        super(traceId);
        this.metricName = metricName;
        this.value = value;
    }
}
