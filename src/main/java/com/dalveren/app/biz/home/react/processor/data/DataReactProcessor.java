/*
 * Its one member is the app component passed in, kept as a public final field.
 */
package com.dalveren.app.biz.home.react.processor.data;

/** The home React data processor, built on the app's network event bus. */
public class DataReactProcessor {

    public final com.dalveren.app.infra.utils.AppComponent deps;

    public DataReactProcessor(com.dalveren.app.infra.utils.AppComponent deps) {
        this.deps = deps;
    }
}
