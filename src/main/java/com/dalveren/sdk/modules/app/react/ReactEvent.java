package com.dalveren.sdk.modules.app.react;

/**
 * An event native code sends to the React pages: its name and data.
 */
public class ReactEvent {
    public final String name;
    public final Object data;

    public ReactEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
