/*
 * Start-up CCMS source that RemoteConfigStart hands to the registry's initCcms. Every method
 * returns a constant, and the replay stub hands back whatever default its caller passes.
 */
package com.dalveren.app.remoteconfig.ccms;

import com.dalveren.app.remoteconfig.forbiddenzone.replaytool.ReplayCcmsData;
import com.dalveren.app.remoteconfig.util.ReplayConfigProvider;
import com.dalveren.ccms.CcmsListener;

import org.jetbrains.annotations.NotNull;

/**
 * The CCMS source the start gives: the signed-out user (id 0), no crash counted, safe mode and
 * replay off, so every value comes from the config server.
 */
public final class CcmsStartSource implements ReplayConfigProvider {
    /**
     * Shared and field-free; getInt(7, "m", "k", false) returns 7.
     */
    private static final ReplayCcmsData NO_REPLAY = new ReplayCcmsData() {
        @Override
        public boolean hasData() {
            return false;
        }

        @Override
        public boolean getBoolean(String module, String key, boolean defaultValue, boolean isBackground) {
            return defaultValue;
        }

        @Override
        public String getString(String module, String key, String defaultValue, boolean isBackground) {
            return defaultValue;
        }

        @Override
        public int getInt(int defaultValue, String module, String key, boolean isBackground) {
            return defaultValue;
        }

        @Override
        public long getLong(long defaultValue, String module, String key, boolean isBackground) {
            return defaultValue;
        }
    };

    @Override
    public int maxCrashCount() {
        // With crashCount fixed at 0, this source's own count always stays below the limit of 3.
        return 3;
    }

    @NotNull
    @Override
    public ReplayCcmsData replayData() {
        return NO_REPLAY;
    }

    @Override
    public long getUserId() {
        // The same user as AbTestStartEnvironment.
        return 0L;
    }

    @Override
    public boolean isSafeModeActive() {
        return false;
    }

    @Override
    public boolean isReplayOn() {
        return false;
    }

    /**
     * Keeps no listener: none of this source's values ever change, so there is nothing to report.
     */
    @Override
    public void attachClient(@NotNull CcmsListener listener) {
    }

    @Override
    public int crashCount() {
        return 0;
    }
}
