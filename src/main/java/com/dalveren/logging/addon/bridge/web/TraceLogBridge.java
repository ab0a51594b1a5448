package com.dalveren.logging.addon.bridge.web;

import android.content.Context;

import com.dalveren.logging.addon.proto.EventFilter;
import com.dalveren.logging.addon.proto.LoggingResponse;
import com.dalveren.logging.addon.proto.TraceEventRequest;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

import org.jetbrains.annotations.NotNull;

/**
 * Handles traceLog calls, accepted only when allowRuntime passes for the request.
 */
public final class TraceLogBridge extends WebBridgeModule<TraceEventRequest, LoggingResponse> {
  @NotNull
  public final EventFilter service;

  public TraceLogBridge(
    Context context,
    @NotNull EventFilter config
  ) {
    super(context, TraceEventRequest.class, LoggingResponse.class);
    this.service = config;
  }

  @NotNull
  @Override
  public String getModuleName() {
    // Web callers use this module name, and it must stay unique among the six bridges.
    return "traceLog";
  }

  @Override
  public void onBridgeCalled(TraceEventRequest params) {
    // A missing request gives the same code-1 answer as one rejected by the filter.
    if (params != null) {
      if (this.service.allowRuntime(params)) {
        // Exactly one response is sent per call, on every path.
        sendResponse(new LoggingResponse(0, ""));
      } else {
        sendResponse(new LoggingResponse(1, "parameter invalid"));
      }
    } else {
      sendResponse(new LoggingResponse(1, "parameter invalid"));
    }
  }
}
