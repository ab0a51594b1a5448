package com.dalveren.app.remoteconfig.forbiddenzone.replaytool;

import org.jetbrains.annotations.NotNull;

/**
 * Recorded feature flag values used during replay.
 */
public interface ReplayFeatureData {
    Boolean getFlagValue(Boolean bool, @NotNull String str);

    boolean hasData();
}
