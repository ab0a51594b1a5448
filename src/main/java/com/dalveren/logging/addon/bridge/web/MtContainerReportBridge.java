package com.dalveren.logging.addon.bridge.web;

import android.content.Context;

import com.dalveren.logging.addon.proto.EventFilter;
import com.dalveren.logging.addon.proto.LoggingResponse;
import com.dalveren.logging.addon.proto.LoggingContainerRequest;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

import org.jetbrains.annotations.NotNull;

/**
 * Handles mtContainerReport calls, accepted only when allowCategory passes for the request.
 */
public final class MtContainerReportBridge extends WebBridgeModule<LoggingContainerRequest, LoggingResponse> {

  @NotNull
  public final EventFilter service;

  public MtContainerReportBridge(
    Context context,
    @NotNull EventFilter config
  ) {
    super(context, LoggingContainerRequest.class, LoggingResponse.class);
    this.service = config;
  }

  @NotNull
  @Override
  public String getModuleName()
  {
    // Web callers use this name, and it must differ from the names of the other five bridges.
    return "mtContainerReport";
  }

  @Override
  public void onBridgeCalled(LoggingContainerRequest params) {
    // Null and rejected requests share one reply, so the caller sees only code 0 or code 1.
    if (params != null) {
      if (this.service.allowCategory(params)) {
        // Exactly one response is sent on every path.
        sendResponse(new LoggingResponse(0, ""));
      } else {
        sendResponse(new LoggingResponse(1, "parameter invalid"));
      }
    } else {
      sendResponse(new LoggingResponse(1, "parameter invalid"));
    }
  }
}
