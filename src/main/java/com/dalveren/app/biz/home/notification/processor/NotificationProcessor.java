/*
 * Only keeps the app component it is given, in one public final field for callers to read.
 */
package com.dalveren.app.biz.home.notification.processor;

/** The home notification processor, built on the app's network event bus. */
public class NotificationProcessor {

    public final com.dalveren.app.infra.utils.AppComponent deps;

    public NotificationProcessor(com.dalveren.app.infra.utils.AppComponent deps) {
        this.deps = deps;
    }
}
