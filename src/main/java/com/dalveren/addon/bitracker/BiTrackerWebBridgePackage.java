/*
 * Keeps the Context and BiTrackerService given at construction in private final fields.
 */
package com.dalveren.addon.bitracker;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.Collections;
import java.util.List;

/**
 * The BI tracker's app-wide web bridge package, made with the application context and the tracker
 * service. No BI tracker web module is in the tree yet, so it brings none.
 */
public final class BiTrackerWebBridgePackage extends WebBridgePackage {

    private final Context context;

    private final BiTrackerService service;

    public BiTrackerWebBridgePackage(Context context, BiTrackerService service) {
        this.context = context;
        this.service = service;
    }

    @Override
    public List<WebBridgeModule<?, ?>> getModules() {
        // This is the shared immutable empty list, so the bridge registers no module from this
        // package, and adding to the list throws UnsupportedOperationException.
        return Collections.emptyList();
    }
}
