package com.dalveren.sz.serviceinterface.video;

import android.app.Activity;

import com.dalveren.sz.serviceinterface.data.LiveConfig;
import com.dalveren.sz.serviceinterface.video.dto.VideoConfig;

/**
 * Control surface of a native video player that a live view can host.
 */
public interface VideoPlayerController {
    void setMuted(boolean isMuted);

    int getCurrentIndex();

    void setAutoPlay(boolean isAutoPlay);

    void pause();

    /**
     * Identifies the current playback session as a long value.
     */
    long getSessionId();

    void setTitle(String title);

    void setConfig(VideoConfig config);

    void setLooping(boolean looping);

    void updateItem(int index, LiveConfig liveConfig);

    void showHideTabBar(Activity activity, boolean isShow, long duration, String tag);

    int getStatus();

    void setFullscreen(boolean isFullscreen);
}
