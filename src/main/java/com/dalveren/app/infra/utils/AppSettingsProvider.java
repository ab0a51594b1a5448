package com.dalveren.app.infra.utils;

/**
 * The app's settings service, registered with the service router at start.
 */
public interface AppSettingsProvider {
}
