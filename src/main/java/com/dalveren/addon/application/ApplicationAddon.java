package com.dalveren.addon.application;

/**
 * Key of the Application addon in the service router; the app registers its provider under it.
 */
public interface ApplicationAddon {
}
