package com.dalveren.sdk.modules.ui.react;

/**
 * A React Native view that the host's {@link com.dalveren.sdk.modules.app.react.ReactHostDelegate}
 * made for a module, inline or as a bottom sheet.
 */
public interface ReactViewContainer {
}
