/*
 * Exposes one EsimService to three hosts. The stock React Native package gets the addon itself,
 * and the forked one gets a new EsimAddonV2 around the same service on each call. The web packages
 * get a provider built on the given context, so each host answers from the same service instance.
 */
package com.dalveren.addons.esim;

import android.content.Context;

import com.dalveren.addon.common.Addon;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The eSIM addon: the "GAESIM" module for both React Native runtimes and the eSIM web modules,
 * all on one EsimService.
 */
public class EsimAddon implements Addon {
    @NotNull
    public final EsimService service;

    public EsimAddon(@NotNull EsimService service) {
        this.service = service;
    }

    @Override
    public List<com.facebook.react.ReactPackage> getReactPackages() {
        return Collections.singletonList(new EsimReactPackage(this));
    }

    @Override
    public List<com.facebook.shopee.react.ReactPackage> getReactPackagesV2() {
        return Collections.singletonList(new EsimReactPackageV2(new EsimAddonV2(service)));
    }

    @Override
    public List<WebBridgePackage> getWebBridgePackages(Context context) {
        return Collections.singletonList(new EsimWebBridgeProvider(context, this));
    }
}
