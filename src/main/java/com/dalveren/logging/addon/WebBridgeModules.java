package com.dalveren.logging.addon;

import android.content.Context;

import com.dalveren.logging.addon.bridge.web.BehaviorReportBridge;
import com.dalveren.logging.addon.bridge.web.CustomEventBridge;
import com.dalveren.logging.addon.bridge.web.LoggingBridge;
import com.dalveren.logging.addon.bridge.web.MtContainerReportBridge;
import com.dalveren.logging.addon.bridge.web.MtRouteReportBridge;
import com.dalveren.logging.addon.bridge.web.TraceLogBridge;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the web logging bridges; each bridge handles the request type named by its module name.
 */
public final class WebBridgeModules extends WebBridgeProvider {

 public final LoggingAddon config;

 public final Context context;

 public WebBridgeModules(Context context, LoggingAddon config) {
  super();
  this.context = context;
  this.config = config;
 }

 @NotNull
 @Override
 public List<WebBridgeModule<?, ?>> getModules() {
  // Copied to locals so that all six bridges get the same context and sdk, even if the fields are
  // reassigned during the call.
  LoggingAddon cfg = this.config;
  Context ctx = this.context;

  // A new list of new bridge instances is built on every call; nothing is cached between calls.
  return CollectionsKt.listOf(
    new LoggingBridge(
     ctx, cfg.sdk
    ),
    new MtContainerReportBridge(
     ctx, cfg.sdk
    ),
    new MtRouteReportBridge(
     ctx, cfg.sdk
    ),
    new BehaviorReportBridge(
     ctx, cfg.sdk
    ),
    new CustomEventBridge(
     ctx, cfg.sdk
    ),
    new TraceLogBridge(
     ctx, cfg.sdk
    )
  );
 }
}
