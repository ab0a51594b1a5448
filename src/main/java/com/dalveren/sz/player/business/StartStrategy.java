package com.dalveren.sz.player.business;

import androidx.annotation.NonNull;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaDataSource;
import com.dalveren.sz.player.bean.MediaSourceInfo;

import java.util.List;

/**
 * Reloads the configured media from the start and keeps a prior user pause.
 */
public class StartStrategy extends PlaybackStrategy {

    @Override
    public void apply(BaseBusinessPlayer<?> player, @NonNull MediaSourceInfo info) {
        // Read before stop and start, since startPlayback clears pauseState.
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
    }

    @Override
    public void reset(BaseBusinessPlayer<?> player) {
        player.stopPlayback();
    }

}
