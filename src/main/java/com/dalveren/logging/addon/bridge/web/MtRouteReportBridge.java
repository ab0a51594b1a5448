package com.dalveren.logging.addon.bridge.web;

import android.content.Context;

import com.dalveren.logging.addon.proto.EventFilter;
import com.dalveren.logging.addon.proto.LoggingResponse;
import com.dalveren.logging.addon.proto.MonitorEventRequest;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

import org.jetbrains.annotations.NotNull;

/**
 * Handles mtRouteReport calls, gated by allowNetworkType on the filter.
 */
public final class MtRouteReportBridge extends WebBridgeModule<MonitorEventRequest, LoggingResponse> {

 @NotNull
 public final EventFilter service;

 public MtRouteReportBridge(
  Context context,
  @NotNull EventFilter config
 ) {
  super(context, MonitorEventRequest.class, LoggingResponse.class);
  this.service = config;
 }

 @NotNull
 @Override
 public String getModuleName()
 {
  // Web callers address the bridge by this name, so renaming it breaks them.
  return "mtRouteReport";
 }

 @Override
 public void onBridgeCalled(MonitorEventRequest params) {
  // A null request and a failed check both answer code 1 with "parameter invalid".
  if (params != null) {
   if (this.service.allowNetworkType(params)) {
    // Code 0 with an empty message is the only success reply.
    sendResponse(new LoggingResponse(0, ""));
   } else {
    sendResponse(new LoggingResponse(1, "parameter invalid"));
   }
  } else {
   sendResponse(new LoggingResponse(1, "parameter invalid"));
  }
 }
}
