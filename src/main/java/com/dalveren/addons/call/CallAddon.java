/*
 * Registers the call bridges with each host, all backed by the one CallHandler passed to the
 * constructor. The stock React package and the web provider get this addon itself. The second
 * runtime's package gets a CallAddonV2 wrapping the same handler, so pages on every host place
 * calls the same way.
 */
package com.dalveren.addons.call;

import android.content.Context;

import com.dalveren.addon.common.Addon;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.Collections;
import java.util.List;

/**
 * The call addon: the "GACall" module for both React Native runtimes and the call web module, all
 * on one CallHandler.
 */
public class CallAddon implements Addon {
    public final CallHandler handler;

    public CallAddon(CallHandler handler) {
        this.handler = handler;
    }

    @Override
    public List<com.facebook.react.ReactPackage> getReactPackages() {
        return Collections.singletonList(new CallReactPackage(this));
    }

    @Override
    public List<com.facebook.shopee.react.ReactPackage> getReactPackagesV2() {
        // A new CallAddonV2 is made on each call, but it shares this addon's handler.
        return Collections.singletonList(new CallReactPackageV2(new CallAddonV2(handler)));
    }

    @Override
    public List<WebBridgePackage> getWebBridgePackages(Context context) {
        return Collections.singletonList(new CallWebBridgeProvider(context, this));
    }
}
