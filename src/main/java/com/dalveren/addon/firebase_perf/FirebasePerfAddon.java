/*
 * Registers the trace web bridge package with the host. The package is built on a single
 * FirebasePerfService, either passed in or created as a FirebasePerfImpl by the no-argument
 * constructor.
 */
package com.dalveren.addon.firebase_perf;

import android.content.Context;

import com.dalveren.addon.common.Addon;
import com.dalveren.addon.firebase_perf.impl.FirebasePerfImpl;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.Collections;
import java.util.List;

/**
 * The performance trace addon: the trace web modules, on one FirebasePerfService.
 */
public class FirebasePerfAddon implements Addon {
    public final FirebasePerfService service;

    public FirebasePerfAddon() {
        this(new FirebasePerfImpl());
    }

    public FirebasePerfAddon(FirebasePerfService service) {
        this.service = service;
    }

    @Override
    public List<WebBridgePackage> getWebBridgePackages(Context context) {
        // Each call builds a new package for the given context, but every package shares this one
        // service.
        return Collections.singletonList(new FirebasePerfWebPackage(context, service));
    }
}
