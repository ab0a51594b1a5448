/*
 * Its only state is the given app component, kept as a public final field.
 */
package com.dalveren.app.biz.home.react.processor.view;

/** The home React view processor, built on the app's network event bus. */
public class ReactViewProcessor {

    public final com.dalveren.app.infra.utils.AppComponent deps;

    public ReactViewProcessor(com.dalveren.app.infra.utils.AppComponent deps) {
        this.deps = deps;
    }
}
