package com.dalveren.sz.mmsplayer.player.rn;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media player SDK's React Native player view (the SDK and its decoder are not
 * served): it keeps the state the player module drives (playing, position, speed) and plays
 * nothing; its duration is the one it is given.
 */
public class RnMmsPlayerViewWrapper extends FrameLayout {
    public static final String STATE_IDLE = "idle";
    public static final String STATE_PLAYING = "playing";
    public static final String STATE_PAUSED = "paused";
    public static final String STATE_SUSPENDED = "suspended";
    public static final String STATE_DESTROYED = "destroyed";

    private final int sdkType;
    private final long duration;
    private String state = STATE_IDLE;
    private long position;
    private float speed = 1f;

    public RnMmsPlayerViewWrapper(Context context, int sdkType, long duration) {
        super(context);
        this.sdkType = sdkType;
        this.duration = duration;
    }

    public void play() {
        if (!STATE_DESTROYED.equals(state)) {
            state = STATE_PLAYING;
        }
    }

    public void pause() {
        if (STATE_PLAYING.equals(state)) {
            state = STATE_PAUSED;
        }
    }

    public void suspend() {
        if (!STATE_DESTROYED.equals(state)) {
            state = STATE_SUSPENDED;
        }
    }

    public void destroy() {
        state = STATE_DESTROYED;
        position = 0;
    }

    public int getSdkType() {
        return sdkType;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return position;
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(duration, positionMs));
    }

    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
    }

    /** The values of the asked keys that the view knows ("state", "duration", "position", "speed"). */
    public Map<String, String> getVideoInfo(List<String> keys) {
        Map<String, String> info = new HashMap<>();
        for (String key : keys) {
            switch (key) {
                case "state": info.put(key, state); break;
                case "duration": info.put(key, String.valueOf(duration)); break;
                case "position": info.put(key, String.valueOf(position)); break;
                case "speed": info.put(key, String.valueOf(speed)); break;
                default: break;
            }
        }
        return info;
    }
}
