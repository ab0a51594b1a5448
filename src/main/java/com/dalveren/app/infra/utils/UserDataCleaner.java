package com.dalveren.app.infra.utils;

/**
 * Clears the signed-in user's data; registered with the service router at start.
 */
public interface UserDataCleaner {
}
