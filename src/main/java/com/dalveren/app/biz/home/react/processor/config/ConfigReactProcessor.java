/*
 * Holds nothing but the app component it is given, as a public final field.
 */
package com.dalveren.app.biz.home.react.processor.config;

/** The home React config processor, built on the app's network event bus. */
public class ConfigReactProcessor {

    public final com.dalveren.app.infra.utils.AppComponent deps;

    public ConfigReactProcessor(com.dalveren.app.infra.utils.AppComponent deps) {
        this.deps = deps;
    }
}
