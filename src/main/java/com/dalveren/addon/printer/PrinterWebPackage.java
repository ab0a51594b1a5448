/*
 * Exposes printing to the web bridge: getModules builds a single PrinterWebModule from the stored
 * Context and the PrinterHost's handler.
 */
package com.dalveren.addon.printer;

import android.content.Context;

import com.dalveren.addon.printer.bridge.web.PrinterWebModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PrinterWebPackage extends WebBridgePackage {
  public final PrinterHost host;
  public final Context context;

  public PrinterWebPackage(Context context, PrinterHost host) {
    this.context = context;
    this.host = host;
  }

  @Override
  public List<WebBridgeModule<?,?>> getModules() {
    // The handler is read from the host on each getModules call, not when the package is
    // constructed.
    PrintHandler handler = host.handler;
    Context context = this.context;
    return CollectionsKt.listOf(
        new PrinterWebModule(context, handler)
    );
  }
}
