package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.firebasetracker.FirebaseTrackerPackageV2
import com.dalveren.addon.firebasetracker.impl.FirebaseTrackerServiceImpl
import com.dalveren.app.infra.appcontext.AppContextHolder

/**
 * The app's provider registered under [FirebaseTrackerPackageV2]: the fork's tracker addon over
 * the Firebase tracker service on the app's context.
 */
class FirebaseTrackerPackageV2Provider :
    FirebaseTrackerPackageV2(FirebaseTrackerServiceImpl(AppContextHolder.get().context))
