package com.dalveren.app.infra.utils.cleaner;

/**
 * Clears the app's caches; registered with the service router at start.
 */
public interface CacheCleaner {
}
