package com.dalveren.addon.firebase_perf.bridge.web;

import android.content.Context;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.firebase_perf.proto.PutTraceMetricRequest;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

import org.jetbrains.annotations.NotNull;

/**
 * Web bridge entry that forwards a trace-metric request from a page to the shared
 * FirebasePerfService and replies with its result.
 */
public final class PutTraceMetricWebModule extends WebBridgeModule<PutTraceMetricRequest, AddonResult<JsonModel>> {

   @NotNull
   public final FirebasePerfService traceService;

   public PutTraceMetricWebModule(@NotNull Context context, @NotNull FirebasePerfService service) {
      // The double cast is needed because a generic class literal such as
      // AddonResult<JsonModel>.class cannot be written in Java.
      super(context, PutTraceMetricRequest.class, (Class<AddonResult<JsonModel>>) (Class) AddonResult.class);
      this.traceService = service;
   }

   @Override
   @NotNull
   public String getModuleName() {
      // Pages call the bridge by this name, so renaming it breaks existing callers.
      return "putFirebaseTraceMetric";
   }

   @Override
   public void onBridgeCalled(PutTraceMetricRequest putTraceMetricRequest) {
      // A null request produces no response at all, so the caller gets no reply in that case.
      if (putTraceMetricRequest != null) {
         sendResponse(this.traceService.putTraceMetric(putTraceMetricRequest));
      }
   }
}
