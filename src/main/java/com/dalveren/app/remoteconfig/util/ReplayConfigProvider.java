package com.dalveren.app.remoteconfig.util;

import com.dalveren.app.remoteconfig.forbiddenzone.replaytool.ReplayCcmsData;
import com.dalveren.ccms.CcmsListener;

import org.jetbrains.annotations.NotNull;

/**
 * Settings and replay store the CCMS setup needs.
 */
public interface ReplayConfigProvider {
    int getMaxRetries();

    /**
     * Store used in place of live CCMS data when isReplayOn is true.
     */
    @NotNull
    ReplayCcmsData getReplayStore();

    long getUserId();

    boolean isCcmsEnabled();

    boolean isReplayOn();

    void setCcmsListener(@NotNull CcmsListener listener);

    int getEnvironment();
}
