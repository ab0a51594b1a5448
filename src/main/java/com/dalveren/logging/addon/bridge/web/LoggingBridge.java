/*
 * Serves the web page call mtBizReport. The base module is given LoggingMtBizRequest and
 * LoggingResponse as its request and response types, and onBridgeCalled answers each call through
 * sendResponse: code 0 when the EventFilter allows the event type, code 1 with "parameter invalid"
 * otherwise.
 */
package com.dalveren.logging.addon.bridge.web;

import android.content.Context;

import com.dalveren.logging.addon.proto.EventFilter;
import com.dalveren.logging.addon.proto.LoggingMtBizRequest;
import com.dalveren.logging.addon.proto.LoggingResponse;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

import org.jetbrains.annotations.NotNull;

/**
 * Handles mtBizReport calls (key business events), accepted only when allowEventType passes.
 */
public final class LoggingBridge extends WebBridgeModule<LoggingMtBizRequest, LoggingResponse> {
  @NotNull
  public final EventFilter service;

  public LoggingBridge(Context context, @NotNull EventFilter config) {
    super(context, LoggingMtBizRequest.class, LoggingResponse.class);
    this.service = config;
  }

  @NotNull
  @Override
  public String getModuleName() {
    // The name the web page calls; it matches the React Native method of the same name.
    return "mtBizReport";
  }

  @Override
  public void onBridgeCalled(LoggingMtBizRequest params) {
    // A null request is answered as invalid without calling the filter.
    if (params != null && this.service.allowEventType(params)) {
      sendResponse(new LoggingResponse(0, ""));
    } else {
      sendResponse(new LoggingResponse(1, "parameter invalid"));
    }
  }
}
