package com.dalveren.addon.permissions.impl;

/** Asks the system for runtime permissions; the app's permissions object is one. */
public interface PermissionRequester {
}
