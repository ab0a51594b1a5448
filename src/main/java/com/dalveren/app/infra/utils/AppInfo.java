package com.dalveren.app.infra.utils;

/**
 * The app's information as the app component hands it out (getAppInfo); the common component
 * reads it as the {@link TimeFormatter} it extends.
 */
public interface AppInfo extends TimeFormatter {
}
