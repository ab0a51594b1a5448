package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.util.Pair;

import com.dalveren.sz.mmsplayer.player.exoplayer.utils.MediaSizeFetcher;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;

/**
 * Reads the media size for the current VodCommon and stores it in size, in bytes.
 */
public final class VideoFormatTask implements Runnable {
    public final PlayerEventReporter reporter;

    public VideoFormatTask(PlayerEventReporter playerEventReporter) {
        this.reporter = playerEventReporter;
    }

    @Override
    public final void run() {
        PlayerEventReporter playerEventReporter = this.reporter;
        VodCommon vodCommon = playerEventReporter.commonData;
        String url = vodCommon.url;
        String vid = vodCommon.vid;
        // Throws if format is not an integer string, and no size is recorded.
        int parseInt = Integer.parseInt(vodCommon.format);
        long lastPlayTime = playerEventReporter.lastPlayTime;
        Pair<Long, Long> fetch = MediaSizeFetcher.fetch(parseInt, playerEventReporter.unusedIntF, url, vid, lastPlayTime);
        if (fetch != null && fetch.first != null && fetch.second != null) {
            // The long is cast to int before the range check, so values too large for an int wrap
            // around. The check can then only catch values that become negative, which are stored
            // as 0.
            int longValue = (int) ((Long) fetch.first).longValue();
            if (longValue > Integer.MAX_VALUE || longValue < 0) {
                longValue = 0;
            }
            vodCommon.size = longValue;
            StringBuilder message = new StringBuilder("#onGetVideoFormat when url: vodCommon.size:");
            message.append(vodCommon.size);
            message.append("B url:");
            message.append(vodCommon.url);
            LogUtil.logError(playerEventReporter.logTag, message.toString());
        }
    }
}
