/*
 * Supplies the printing modules to both React runtimes and to web pages. Each package is built
 * around this host, which holds the one shared handler. Every getter builds a new package in a new
 * single-element list on each call.
 */
package com.dalveren.addon.printer;

import android.content.Context;

import com.dalveren.addon.common.Addon;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.Collections;
import java.util.List;

/**
 * The printing addon: the "GAPrint" module (ReactPackageImpl for the stock runtime, the compat
 * PrinterPackage for the fork) and the print web module, on one PrintHandler.
 */
public class PrinterHost implements Addon {
    /**
     * Shared by every package built below; it is set once and never replaced.
     */
    public final PrintHandler handler;

    public PrinterHost(PrintHandler handler) {
        this.handler = handler;
    }

    @Override
    public List<com.facebook.react.ReactPackage> getReactPackages() {
        return Collections.singletonList(new ReactPackageImpl(this));
    }

    @Override
    public List<com.facebook.shopee.react.ReactPackage> getReactPackagesV2() {
        return Collections.singletonList(new PrinterPackage(this));
    }

    @Override
    public List<WebBridgePackage> getWebBridgePackages(Context context) {
        return Collections.singletonList(new PrinterWebPackage(context, this));
    }
}
