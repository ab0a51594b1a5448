/*
 * Stores the app component passed to it in one public final field, nothing more.
 */
package com.dalveren.app.biz.home.react.processor.state;

/** The home React state processor, built on the app's network event bus. */
public class StateReactProcessor {

    public final com.dalveren.app.infra.utils.AppComponent deps;

    public StateReactProcessor(com.dalveren.app.infra.utils.AppComponent deps) {
        this.deps = deps;
    }
}
