package com.dalveren.addon.permissions;

/**
 * Key of the PermissionsV2 addon in the service router; the app registers its provider under it.
 */
public interface PermissionsV2Addon {
}
