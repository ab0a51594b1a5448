/*
 * Mirrors a Kotlin companion object, so Java callers write
 * CallSdkFeatureProvider.Companion.isEnabled(). The answer is fixed at false, and the companion
 * holds no state.
 */
package com.dalveren.inappcall;

/**
 * The in-app call SDK's feature switch. The SDK's dynamic feature (its notification controller)
 * is not in the tree and nothing installs it, so it reports disabled and the call service builds
 * its own notification.
 */
public final class CallSdkFeatureProvider {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public boolean isEnabled() {
            return false;
        }
    }
}
