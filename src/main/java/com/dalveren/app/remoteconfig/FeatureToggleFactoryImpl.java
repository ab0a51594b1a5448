/*
 * Carries one value, the user context, which is set once in the constructor and exposed as a
 * public final field; the class builds nothing itself.
 */
package com.dalveren.app.remoteconfig;

import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.app.remoteconfig.util.UserContext;

import org.jetbrains.annotations.NotNull;

/** Holds the user context the feature-toggle store is created with. */
public final class FeatureToggleFactoryImpl implements FeatureToggleManager.FeatureToggleFactory {
    @NotNull
    public final UserContext userContext;

    public FeatureToggleFactoryImpl(@NotNull UserContext userContext) {
        this.userContext = userContext;
    }
}
