package com.dalveren.addons.esim;

import android.content.Context;

import com.dalveren.addons.esim.bridge.web.EsimDirectInstallWebModule;
import com.dalveren.addons.esim.bridge.web.EsimSupportWebModule;
import com.dalveren.addons.esim.bridge.web.EsimWebModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Exposes the eSIM service to web views through three modules that all share the same service
 * instance.
 */
public final class EsimWebBridgeProvider extends WebBridgeProvider {
    public final Context context;
    public final EsimAddon owner;

    public EsimWebBridgeProvider(Context context, EsimAddon owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public List<WebBridgeModule<?, ?>> getModules() {
        // Order of this list is the order the modules are handed to the web bridge.
        return CollectionsKt.listOf(new EsimSupportWebModule(context, owner.service),
                new EsimDirectInstallWebModule(context, owner.service),
                new EsimWebModule(context, owner.service));
    }
}
