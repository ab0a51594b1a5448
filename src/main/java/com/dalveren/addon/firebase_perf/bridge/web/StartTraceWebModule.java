package com.dalveren.addon.firebase_perf.bridge.web;

import android.content.Context;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.firebase_perf.proto.StartTraceRequest;
import com.dalveren.addon.firebase_perf.proto.StartTraceResponse;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

import org.jetbrains.annotations.NotNull;

/**
 * Web bridge entry that starts a trace through the shared FirebasePerfService and returns the id
 * from the service.
 */
public final class StartTraceWebModule extends WebBridgeModule<StartTraceRequest, AddonResult<StartTraceResponse>> {

   @NotNull
   public final FirebasePerfService traceService;

   public StartTraceWebModule(@NotNull Context context, @NotNull FirebasePerfService service) {
      // The raw cast stands in for a generic class literal, which Java cannot express.
      super(context, StartTraceRequest.class, (Class<AddonResult<StartTraceResponse>>) (Class) AddonResult.class);
      this.traceService = service;
   }

   @Override
   public void onDestroy() {
      // The parent teardown runs first. The service's traces are then cleared, so they do not
      // outlive this module.
      super.onDestroy();
      this.traceService.clearTraces();
   }

   @Override
   @NotNull
   public String getModuleName() {
      // This is the bridge name pages use; changing it breaks callers.
      return "startFirebaseTrace";
   }

   @Override
   public void onBridgeCalled(StartTraceRequest startTraceRequest) {
      // A null request is ignored without sending any response.
      if (startTraceRequest != null) {
         sendResponse(this.traceService.startTrace(startTraceRequest));
      }
   }
}
