package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.permissions.PermissionsV2Addon

/**
 * The app's provider registered under [PermissionsV2Addon].
 */
class PermissionsV2Provider : PermissionsV2Addon
