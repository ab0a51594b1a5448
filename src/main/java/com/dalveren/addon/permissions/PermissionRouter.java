/*
 * Maps a context to the AppPermissionProvider that serves it; callers pass the context the
 * permissions are asked from.
 */
package com.dalveren.addon.permissions;

import android.content.Context;

/**
 * The permissions addon's router, looked up through the ServiceRouter: makes the permission
 * provider of one context (a page view asks for runtime permissions through it).
 */
public interface PermissionRouter {
    AppPermissionProvider createProvider(Context context);
}
