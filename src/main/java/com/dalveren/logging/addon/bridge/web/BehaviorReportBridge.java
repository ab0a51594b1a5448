package com.dalveren.logging.addon.bridge.web;

import android.content.Context;

import com.dalveren.logging.addon.proto.LoggingBehaviorRequest;
import com.dalveren.logging.addon.proto.EventFilter;
import com.dalveren.logging.addon.proto.LoggingResponse;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

import org.jetbrains.annotations.NotNull;

/**
 * Answers web behaviorReport calls with code 0 when the source is allowed and code 1 otherwise.
 */
public final class BehaviorReportBridge extends WebBridgeModule<LoggingBehaviorRequest, LoggingResponse> {

  @NotNull
  public final EventFilter service;

  public BehaviorReportBridge(
    Context context,
    @NotNull EventFilter config
  ) {
    super(context, LoggingBehaviorRequest.class, LoggingResponse.class);
    this.service = config;
  }

  @NotNull
  @Override
  public String getModuleName() {
    // This name is how web callers address the bridge, so changing it breaks existing callers.
    return "behaviorReport";
  }

  @Override
  public void onBridgeCalled(LoggingBehaviorRequest params) {
    // A null request gets the same code-1 reply as a rejected one, so the caller cannot tell the
    // two apart.
    if (params != null) {
      if (this.service.allowSource(params)) {
        // Only an acceptance reply is sent; nothing here records the event.
        sendResponse(new LoggingResponse(0, ""));
      } else {
        sendResponse(new LoggingResponse(1, "parameter invalid"));
      }
    } else {
      sendResponse(new LoggingResponse(1, "parameter invalid"));
    }
  }
}
