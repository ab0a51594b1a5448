package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.periodicevent.PeriodicEventAddon

/**
 * The app's provider registered under [PeriodicEventAddon].
 */
class PeriodicEventProvider : PeriodicEventAddon
