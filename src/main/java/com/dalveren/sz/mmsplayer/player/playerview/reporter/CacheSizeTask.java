package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.util.Pair;

import com.dalveren.sz.mmsplayer.player.exoplayer.utils.MediaSizeFetcher;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;
import com.dalveren.sz.mmsplayercommon.util.MmsInfoLogger;

/**
 * Fetches the total and cached sizes of the media, records the cached amount in KB and sets the
 * cache-hit flag.
 */
public final class CacheSizeTask implements Runnable {
    public final PlayerEventReporter reporter;

    public CacheSizeTask(PlayerEventReporter playerEventReporter) {
        this.reporter = playerEventReporter;
    }

    @Override
    public final void run() {
        PlayerEventReporter playerEventReporter = this.reporter;
        VodCommon vodCommon = playerEventReporter.commonData;
        String url = vodCommon.url;
        String vid = vodCommon.vid;
        // Throws if format is not an integer string, and no cache data is recorded.
        int parseInt = Integer.parseInt(vodCommon.format);
        long lastPlayTime = playerEventReporter.lastPlayTime;
        Pair<Long, Long> fetch = MediaSizeFetcher.fetch(parseInt, playerEventReporter.unusedIntF, url, vid, lastPlayTime);
        if (fetch != null && fetch.first != null && fetch.second != null) {
            // Integer division by 1024 rounds down, for example 1536 bytes gives 1 KB.
            playerEventReporter.cacheSize = ((Long) fetch.second).longValue() / 1024;
            // Counts as a local cache hit once at least half of the file is cached
            boolean hitLocalCache = true;
            // For example, a total of 1000 bytes needs at least 500 bytes cached to count as a
            // hit. A total of zero or less is never a hit.
            if (((Long) fetch.first).longValue() <= 0 || ((Long) fetch.second).longValue() < ((Long) fetch.first).longValue() / 2) {
                hitLocalCache = false;
            }
            // The cache-hit result is stored in the hasAudio field.
            playerEventReporter.hasAudio = hitLocalCache;
            // When unusedFlagH is set, the size stored in VodCommon is left unchanged.
            if (!playerEventReporter.unusedFlagH) {
                // The cast to int happens before the range check, so only values that wrap to a
                // negative number are reset to 0.
                int longValue = (int) ((Long) fetch.first).longValue();
                if (longValue > Integer.MAX_VALUE || longValue < 0) {
                    longValue = 0;
                }
                vodCommon.size = longValue;
            }
            StringBuilder message = new StringBuilder("#onPrepare cachedSize\uff1a");
            message.append(playerEventReporter.cacheSize);
            message.append("KB, isHitLocalCache:");
            message.append(playerEventReporter.hasAudio);
            message.append(", vodCommon.size:");
            message.append(vodCommon.size);
            message.append("B url:");
            message.append(vodCommon.url);
            MmsInfoLogger.info(playerEventReporter.logTag, message.toString());
        }
    }
}
