package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.firebaseid.FirebaseIdDependencies
import com.dalveren.addon.firebaseid.impl.FirebaseIdServiceImpl

/**
 * The app's provider registered under [FirebaseIdDependencies]: the instance id addon over the
 * Firebase instance id service.
 */
class FirebaseIdProvider : FirebaseIdDependencies(FirebaseIdServiceImpl())
