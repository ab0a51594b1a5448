package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.permissions.PermissionsAddon

/**
 * The app's provider registered under [PermissionsAddon].
 */
class PermissionsProvider : PermissionsAddon
