package com.dalveren.sz.luckyvideo.mixtab2.impl.view.player;

import com.dalveren.sz.luckyvideo.common.rn.preload.common.Videos;
import com.dalveren.sz.luckyvideo.common.utils.VideoPreloadUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Releases the given preloaded videos when invoked.
 */
public final class ReleaseVideosTask implements Function0 {
    public final Videos videos;

    public ReleaseVideosTask(Videos videos) {
        this.videos = videos;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        VideoPreloadUtils.releaseVideos(this.videos);
        return Unit.INSTANCE;
    }
}
