package com.dalveren.app.infra.utils;

/**
 * Holds the user session; registered with the service router at start unless one is registered already.
 */
public interface SessionStore {
}
