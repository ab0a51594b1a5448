package com.dalveren.addon.permissions;

/**
 * The runtime-permission provider of one context, made by {@link PermissionRouter}; the DRE page
 * view hands it to its engine's permission and location modules.
 */
public interface AppPermissionProvider {
}
