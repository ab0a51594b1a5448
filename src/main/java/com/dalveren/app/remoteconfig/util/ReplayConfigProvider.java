package com.dalveren.app.remoteconfig.util;

import com.dalveren.app.remoteconfig.forbiddenzone.replaytool.ReplayCcmsData;
import com.dalveren.ccms.CcmsListener;

import org.jetbrains.annotations.NotNull;

/**
 * Settings and replay store the CCMS setup needs.
 */
public interface ReplayConfigProvider {
    int maxCrashCount();

    /**
     * Store used in place of live CCMS data when isReplayOn is true.
     */
    @NotNull
    ReplayCcmsData replayData();

    long getUserId();

    boolean isSafeModeActive();

    boolean isReplayOn();

    void attachClient(@NotNull CcmsListener listener);

    int crashCount();
}
