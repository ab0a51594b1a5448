package com.dalveren.app.container.rn.perf;

import com.google.gson.JsonObject;
import com.dalveren.app.commonbiz.baseutils.react.protocol.PushData;
import com.dalveren.app.container.rn.api.ReactEventEmitter;
import com.dalveren.app.infra.JsonProvider;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;

/**
 * Like WillPrefetchTask, but the props string is read from the PushData stored as JSON under
 * dataKey.
 */
public final class WillPrefetchPushTask implements ThreadTask {
    public final String bundleName;
    public final String dataKey;
    public final String moduleName;
    public final String propsEvent;

    public WillPrefetchPushTask(ReactPerfTracker reactPerfTracker, String dataKey, String moduleName, String bundleName, String propsEvent) {
        this.dataKey = dataKey;
        this.moduleName = moduleName;
        this.bundleName = bundleName;
        this.propsEvent = propsEvent;
    }

    @Override
    public final Object onDoTask() {
        Object result;
        String dataKey = this.dataKey;
        String moduleName = this.moduleName;
        String bundleName = this.bundleName;
        String propsEvent = this.propsEvent;
        // A parse failure is caught and returned as a failed Result.
        try {
            kotlin.s.a companion = kotlin.s.b;
            // When parsing gives null, the props string is added as null and the event is still
            // sent.
            PushData pushData = JsonProvider.get().f(dataKey, PushData.class);
            String propsString = pushData != null ? pushData.getPropsString() : null;
            JsonObject event = new JsonObject();
            event.addProperty("moduleName", moduleName);
            event.addProperty("bundleName", bundleName);
            event.addProperty("propsString", propsString);
            event.addProperty("propsEvent", propsEvent);
            ReactEventEmitter emitter = ServiceRouter.instance.get(ReactEventEmitter.class);
            if (emitter != null) {
                emitter.emitEvent("willPrefetch", event.toString());
            }
            // log text is built but not emitted
            StringBuilder sb = new StringBuilder("send will prefetch ");
            sb.append(moduleName);
            sb.append(' ');
            sb.append(bundleName);
            sb.append(' ');
            sb.append(propsEvent);
            AppContextHolder.get().getEnvironment().isForPublic();
            result = Unit.a;
        } catch (Throwable e) {
            kotlin.s.a companion = kotlin.s.b;
            result = kotlin.t.a(e);
        }
        return new kotlin.s<>(result);
    }
}
