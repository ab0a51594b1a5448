package com.dalveren.app.container.rn.api;

/**
 * Sends a named event with a JSON text payload to the React Native side.
 */
public interface ReactEventEmitter {

    void emitEvent(String eventName, String data);
}
