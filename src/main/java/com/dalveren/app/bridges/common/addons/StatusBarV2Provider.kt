package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.statusbar.StatusBarV2Addon

/**
 * The app's status bar addon; every provider made by the registrar's factory shares one
 * [StatusBarHandlerV2].
 */
class StatusBarV2Provider(val handler: StatusBarHandlerV2) : StatusBarV2Addon
