package com.dalveren.addon.firebase_perf.impl;

import android.text.TextUtils;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.firebase_perf.proto.PutTraceMetricRequest;
import com.dalveren.addon.firebase_perf.proto.StartTraceRequest;
import com.dalveren.addon.firebase_perf.proto.StartTraceResponse;
import com.dalveren.addon.firebase_perf.proto.TraceAttributeRequest;
import com.dalveren.addon.firebase_perf.proto.TraceIdRequest;

import org.jetbrains.annotations.NotNull;

/**
 * Service implementation whose results depend only on the request fields checked here.
 */
public final class FirebasePerfImpl implements FirebasePerfService {

   @Override
   @NotNull
   public AddonResult<StartTraceResponse> startTrace(@NotNull StartTraceRequest startTraceRequest) {
      // An empty or null trace name is rejected before any response object is built.
      if (TextUtils.isEmpty(startTraceRequest.getTraceName())) {
         return AddonResult.error("Error: Trace Name is empty.");
      } else {
         // Every successful start returns the same id string, whatever the trace name is.
         return AddonResult.successWith(new StartTraceResponse("traceId"));
      }
   }

   @Override
   @NotNull
   public AddonResult<JsonModel> putTraceMetric(@NotNull PutTraceMetricRequest putTraceMetricRequest) {
      // Reports success for any request; the request content is not examined.
      return AddonResult.success();
   }

   @Override
   @NotNull
   public AddonResult<JsonModel> clearTraces() {
      return AddonResult.success();
   }

   @Override
   @NotNull
   public AddonResult<JsonModel> stopTrace(@NotNull TraceIdRequest traceIdRequest) {
      // A trace id that is empty or null is the only input stop reports as an error.
      if (TextUtils.isEmpty(traceIdRequest.getTraceId())) {
         return AddonResult.error("Error: Trace ID is empty.");
      } else {
         return AddonResult.success();
      }
   }

   @Override
   @NotNull
   public AddonResult<JsonModel> putTraceAttribute(@NotNull TraceAttributeRequest traceAttributeRequest) {
      // Reports success regardless of the attribute request.
      return AddonResult.success();
   }
}
