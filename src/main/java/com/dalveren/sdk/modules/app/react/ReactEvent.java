/*
 * Its two final fields are set once, and the payload is held as given.
 */
package com.dalveren.sdk.modules.app.react;

/**
 * An event sent to the React Native side under a bridge name, with its data.
 */
public class ReactEvent {
    public final String name;
    public final Object data;

    public ReactEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
