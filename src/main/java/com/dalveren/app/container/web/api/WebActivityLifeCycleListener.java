package com.dalveren.app.container.web.api;

/**
 * Listener for the activity that hosts a web page (supplied by WebLifeCycleListenerProvider).
 */
public interface WebActivityLifeCycleListener {
}
