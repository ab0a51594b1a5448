package com.dalveren.sz.player.business;

import androidx.annotation.NonNull;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaDataSource;
import com.dalveren.sz.player.bean.MediaSourceInfo;

import java.util.List;

/**
 * Like StartStrategy, but afterwards seeks back to the position saved in onPause.
 */
public class RestoreStrategy extends PlaybackStrategy {

    @Override
    public void apply(BaseBusinessPlayer<?> player, @NonNull MediaSourceInfo info) {
        boolean isPause = player.pauseState;

        List<MediaDataSource> list = player.config.getMediaList();
        player.setMediaList(list);
        player.stopPlayback();
        if (list != null && list.size() != 0) {
            player.startPlayback();
        }
        if (isPause) {
            player.pausePlayback();
        }
        long time = player.savedPosition;
        // Only a non-negative savedPosition triggers the seek; -1 keeps the start position.
        if (time >= 0) {
            player.seekMs(time, true);
        }
    }

    @Override
    public void reset(BaseBusinessPlayer<?> player) {
        player.stopPlayback();
    }
}
