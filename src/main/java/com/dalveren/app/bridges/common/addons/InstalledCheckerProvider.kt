package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.installedchecker.InstalledCheckerAddon

/**
 * The app's provider registered under [InstalledCheckerAddon].
 */
class InstalledCheckerProvider : InstalledCheckerAddon
