/*
 * Only keeps the app component it is built with, in one public final field for callers.
 */
package com.dalveren.app.biz.home.react.processor.action;

/** The home React action processor, built on the app's network event bus. */
public class ActionReactProcessor {

    public final com.dalveren.app.infra.utils.AppComponent deps;

    public ActionReactProcessor(com.dalveren.app.infra.utils.AppComponent deps) {
        this.deps = deps;
    }
}
