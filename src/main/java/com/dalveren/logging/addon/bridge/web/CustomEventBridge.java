package com.dalveren.logging.addon.bridge.web;

import android.content.Context;

import com.dalveren.logging.addon.proto.LoggingCustomEventRequest;
import com.dalveren.logging.addon.proto.EventFilter;
import com.dalveren.logging.addon.proto.LoggingResponse;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

import org.jetbrains.annotations.NotNull;

/**
 * Handles web customEvent calls, gated by allowEvent on the filter.
 */
public final class CustomEventBridge extends WebBridgeModule<LoggingCustomEventRequest, LoggingResponse> {
  @NotNull
  public final EventFilter service;

  public CustomEventBridge(
    Context context,
    @NotNull EventFilter config
  ) {
    super(context, LoggingCustomEventRequest.class, LoggingResponse.class);
    this.service = config;
  }

  @NotNull
  @Override
  public String getModuleName() {
    // Web callers reach this bridge by this name, so it must not change.
    return "customEvent";
  }

  @Override
  public void onBridgeCalled(LoggingCustomEventRequest params) {
    // A missing request and a rejected event both answer code 1 with "parameter invalid".
    if (params != null) {
      if (this.service.allowEvent(params)) {
        // Code 0 with an empty message means the event passed the filter.
        sendResponse(new LoggingResponse(0, ""));
      } else {
        sendResponse(new LoggingResponse(1, "parameter invalid"));
      }
    } else {
      sendResponse(new LoggingResponse(1, "parameter invalid"));
    }
  }
}
