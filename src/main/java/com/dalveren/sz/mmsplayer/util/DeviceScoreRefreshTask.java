package com.dalveren.sz.mmsplayer.util;

import com.dalveren.sz.mmsplayercommon.util.MmsSharedPrefs;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fetches the device score, caches it and re-resolves the max playback speed policy.
 */
public final class DeviceScoreRefreshTask implements Runnable {
    @Override
    public void run() {
        // The flag stays set after a successful refresh, so only one successful refresh can happen
        // per process.
        final AtomicBoolean refreshing = DeviceScoreScheduler.refreshing;
        try {
            final int deviceScore = com.dalveren.liveplayersdk.utils.DeviceScoreUtils.getDeviceScore();
            final String previousCachedScore = com.dalveren.sz.mmsplayercommon.util.MmsSharedPrefs.INSTANCE.getString("mms_device_score");
            com.dalveren.sz.mmsplayercommon.util.LogUtil.info(
                    "DeviceScoreCache",
                    "[VODSpeed][Policy] fetched deviceScore="
                            + deviceScore
                            + ", previousCachedScore="
                            + previousCachedScore);
            // A negative score is treated as unavailable: nothing is cached and the flag is
            // cleared so a later call can try again.
            if (deviceScore >= 0) {
                MmsSharedPrefs.INSTANCE.putString("mms_device_score", Integer.toString(deviceScore));
                // Caching the score first matters, because a later refreshPolicy reads this
                // preference value back.
                com.dalveren.sz.mmsplayercommon.cloud.CloudConfig.onDeviceScoreUpdated(deviceScore);
            } else {
                refreshing.set(false);
            }
        } catch (Throwable t) {
            // The flag is cleared on any failure so that scheduling can happen again.
            refreshing.set(false);
            com.dalveren.sz.mmsplayercommon.util.LogUtil.error(t, "DeviceScoreCache refresh error");
        }
    }
}
