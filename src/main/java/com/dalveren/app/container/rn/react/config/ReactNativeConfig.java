package com.dalveren.app.container.rn.react.config;

/**
 * The React Native container's configuration, built by the container's component.
 */
public class ReactNativeConfig {
}
