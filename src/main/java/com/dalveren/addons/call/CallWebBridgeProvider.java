package com.dalveren.addons.call;

import android.content.Context;

import com.dalveren.addons.call.bridge.web.CallWebModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Exposes the call addon to web views as a single bridge module sharing the addon's handler.
 */
public final class CallWebBridgeProvider extends WebBridgeProvider {
    public final Context context;
    public final CallAddon owner;

    public CallWebBridgeProvider(Context context, CallAddon owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public List<WebBridgeModule<?, ?>> getModules() {
        // A new module is built on every call rather than cached.
        return CollectionsKt.listOf(new CallWebModule(context, owner.handler));
    }
}
