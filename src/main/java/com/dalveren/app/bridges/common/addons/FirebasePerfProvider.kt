package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.firebase_perf.FirebasePerfAddon

/**
 * The app's provider registered under [FirebasePerfAddon].
 */
class FirebasePerfProvider : FirebasePerfAddon()
