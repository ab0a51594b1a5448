/*
 * Keeps the given app component in a public final field and has no other behaviour.
 */
package com.dalveren.app.biz.home.react.processor.module;

/** The home React module processor, built on the app's network event bus. */
public class ModuleReactProcessor {

    public final com.dalveren.app.infra.utils.AppComponent deps;

    public ModuleReactProcessor(com.dalveren.app.infra.utils.AppComponent deps) {
        this.deps = deps;
    }
}
