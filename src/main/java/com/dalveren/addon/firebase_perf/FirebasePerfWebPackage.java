/*
 * Bundles the start-trace and put-metric web modules and gives both the same context and service,
 * so both act on that one service's traces.
 */
package com.dalveren.addon.firebase_perf;

import android.content.Context;

import com.dalveren.addon.firebase_perf.bridge.web.PutTraceMetricWebModule;
import com.dalveren.addon.firebase_perf.bridge.web.StartTraceWebModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.Arrays;
import java.util.List;

/**
 * Web package of the trace modules ("startFirebaseTrace", "putFirebaseTraceMetric"), sharing one
 * service.
 */
public final class FirebasePerfWebPackage extends WebBridgePackage {
    public final Context context;
    public final FirebasePerfService service;

    public FirebasePerfWebPackage(Context context, FirebasePerfService service) {
        this.context = context;
        this.service = service;
    }

    @Override
    public List<WebBridgeModule<?, ?>> getModules() {
        // Builds fresh module instances on every call; only two of the service's five operations
        // are exposed to pages here.
        return Arrays.asList(new StartTraceWebModule(context, service), new PutTraceMetricWebModule(context, service));
    }
}
