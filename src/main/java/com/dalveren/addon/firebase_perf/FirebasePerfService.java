/*
 * Contract that the trace web modules call into. startTrace returns an id, and the later calls
 * name that trace through the id inside their request. Every method answers with a non-null
 * AddonResult.
 */
package com.dalveren.addon.firebase_perf;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addon.firebase_perf.proto.PutTraceMetricRequest;
import com.dalveren.addon.firebase_perf.proto.StartTraceRequest;
import com.dalveren.addon.firebase_perf.proto.StartTraceResponse;
import com.dalveren.addon.firebase_perf.proto.TraceAttributeRequest;
import com.dalveren.addon.firebase_perf.proto.TraceIdRequest;

import org.jetbrains.annotations.NotNull;

/**
 * Performance traces pages start, annotate and stop.
 */
public interface FirebasePerfService {
    @NotNull
    AddonResult<StartTraceResponse> startTrace(@NotNull StartTraceRequest startTraceRequest);

    @NotNull
    AddonResult<JsonModel> putTraceMetric(@NotNull PutTraceMetricRequest putTraceMetricRequest);

    /**
     * Takes no trace id, unlike stopTrace and the two put calls.
     */
    @NotNull
    AddonResult<JsonModel> clearTraces();

    /**
     * Expects the id that was returned in StartTraceResponse.
     */
    @NotNull
    AddonResult<JsonModel> stopTrace(@NotNull TraceIdRequest traceIdRequest);

    @NotNull
    AddonResult<JsonModel> putTraceAttribute(@NotNull TraceAttributeRequest traceAttributeRequest);
}
