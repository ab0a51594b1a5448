package com.dalveren.addon.firebase_perf;

/**
 * Key of the FirebasePerf addon in the service router; the app registers its provider under it.
 */
public interface FirebasePerfAddon {
}
