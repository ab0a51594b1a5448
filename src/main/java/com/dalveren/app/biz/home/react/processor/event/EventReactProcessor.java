/*
 * Only stores the app component it receives, in a public final field for callers.
 */
package com.dalveren.app.biz.home.react.processor.event;

/** The home React event processor, built on the app's network event bus. */
public class EventReactProcessor {

    public final com.dalveren.app.infra.utils.AppComponent deps;

    public EventReactProcessor(com.dalveren.app.infra.utils.AppComponent deps) {
        this.deps = deps;
    }
}
