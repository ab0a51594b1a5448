package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.statusbar.StatusBarAddon

/**
 * The app's status bar addon; every provider made by the registrar's factory shares one
 * [StatusBarHandler].
 */
class StatusBarProvider(val handler: StatusBarHandler) : StatusBarAddon
