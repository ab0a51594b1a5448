package com.dalveren.app.container.web.api;

/**
 * What the web container offers the rest of the app.
 */
public interface WebApi {

    /** Sends an app event with a JSON text payload to the pages. */
    void notifyRNAppEvent(String eventName, String data);
}
