package com.dalveren.addon.permissions;

/**
 * Key of the Permissions addon in the service router; the app registers its provider under it.
 */
public interface PermissionsAddon {
}
