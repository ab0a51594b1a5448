/*
 * Plain React Native package, without the compat layer, that registers the printer native module
 * and no view managers.
 */
package com.dalveren.addon.printer;

import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addon.printer.bridge.react.RNPrinterModule;
import com.dalveren.rncompat.compat.CompatReactContexts;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ReactPackageImpl implements ReactPackage {

    public final PrinterHost host;

    public ReactPackageImpl(PrinterHost host) {
        this.host = host;
    }

    @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return CollectionsKt.emptyList();
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // The raw ReactApplicationContext is wrapped by CompatReactContexts.wrap so that the same
    // RNPrinterModule used by PrinterPackage can be built here, with the handler from the shared
    // PrinterHost.
    return CollectionsKt.listOf(new RNPrinterModule(CompatReactContexts.wrap(reactContext), host.handler));
  }
}
