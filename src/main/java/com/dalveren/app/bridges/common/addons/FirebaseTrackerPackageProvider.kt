package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.firebasetracker.FirebaseTrackerPackage
import com.dalveren.addon.firebasetracker.impl.FirebaseTrackerServiceImpl
import com.dalveren.app.infra.appcontext.AppContextHolder

/**
 * The app's provider registered under [FirebaseTrackerPackage]: the tracker addon over the
 * Firebase tracker service on the app's context.
 */
class FirebaseTrackerPackageProvider :
    FirebaseTrackerPackage(FirebaseTrackerServiceImpl(AppContextHolder.get().context))
