package com.dalveren.app.container.rn.perf;

import com.google.gson.JsonObject;
import com.dalveren.app.container.rn.api.ReactEventEmitter;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;

/**
 * Background task that tells the React Native side a module is about to prefetch, passing its
 * props string as given.
 */
public final class WillPrefetchTask implements ThreadTask {
    public final String bundleName;
    public final String moduleName;
    public final String propsEvent;
    public final String propsString;

    public WillPrefetchTask(String moduleName, String bundleName, String propsString, String propsEvent) {
        this.moduleName = moduleName;
        this.bundleName = bundleName;
        this.propsString = propsString;
        this.propsEvent = propsEvent;
    }

    @Override
    public final Object onDoTask() {
        Object result;
        String moduleName = this.moduleName;
        String bundleName = this.bundleName;
        String propsString = this.propsString;
        String propsEvent = this.propsEvent;
        // Failures are wrapped in a Result instead of thrown, so the thread pool never sees an
        // exception.
        try {
            kotlin.s.a companion = kotlin.s.b;
            JsonObject event = new JsonObject();
            event.addProperty("moduleName", moduleName);
            event.addProperty("bundleName", bundleName);
            event.addProperty("propsString", propsString);
            event.addProperty("propsEvent", propsEvent);
            ReactEventEmitter emitter = ServiceRouter.instance.get(ReactEventEmitter.class);
            // With no emitter registered the event is dropped with no error.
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
