/*
 * Only holds the app component it is constructed with, as a public final field.
 */
package com.dalveren.app.biz.home.react.processor.page;

/** The home React page processor, built on the app's network event bus. */
public class PageReactProcessor {

    public final com.dalveren.app.infra.utils.AppComponent deps;

    public PageReactProcessor(com.dalveren.app.infra.utils.AppComponent deps) {
        this.deps = deps;
    }
}
