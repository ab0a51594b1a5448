/*
 * Registers the printer native module with React Native through the compat package layer. It adds
 * no view managers under either view-manager variant, and it hands RNPrinterModule the handler
 * held by the shared PrinterHost.
 */
package com.dalveren.addon.printer;

import android.view.View;

import com.facebook.shopee.react.uimanager.ReactShadowNode;
import com.facebook.shopee.react.uimanager.ViewManager;
import com.facebook.react.bridge.NativeModule;
import com.dalveren.addon.printer.bridge.react.RNPrinterModule;
import com.dalveren.rncompat.compat.CompatReactContext;
import com.dalveren.rncompat.compat.CompatReactPackage;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PrinterPackage extends CompatReactPackage {
  public final PrinterHost host;

  public PrinterPackage(PrinterHost host) {
    this.host = host;
  }

  @Override
  public List<com.facebook.react.uimanager.ViewManager<View, com.facebook.react.uimanager.ReactShadowNode<?>>> createOldViewManagers(CompatReactContext context) {
    return CollectionsKt.emptyList();
  }

  @Override
  public List<ViewManager<View, ReactShadowNode<?>>> createNewViewManagers(CompatReactContext context) {
    return CollectionsKt.emptyList();
  }

  @Override
  public List<NativeModule> createNativeModules(CompatReactContext context) {
    // host.handler is read each time modules are created, so the module gets whatever handler the
    // host holds at that moment.
    return CollectionsKt.listOf(new RNPrinterModule(context, host.handler));
  }
}
