package com.dalveren.app.infra.utils.helper;

/**
 * Access to the app's resources; registered with the service router at start.
 */
public interface ResourceHelper {
}
