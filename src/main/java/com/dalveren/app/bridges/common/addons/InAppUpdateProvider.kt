package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.inappupdate.InAppUpdateAddon

/**
 * The app's provider registered under [InAppUpdateAddon].
 */
class InAppUpdateProvider : InAppUpdateAddon
