package com.dalveren.sz.mmsplayer.player.rn;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalveren.sz.mmsplayer.v2.player.exoplayer.ExoPlayerView;
import com.dalveren.vn.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media player SDK's React Native player view (the SDK is not served): it keeps
 * the state the player module drives (playing, position, speed) and, once given a source, plays it
 * with ExoPlayer (served) on the app's player view, {@code ExoPlayerView}; without a source it plays
 * nothing and its duration is the one it is given.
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
    public final ExoPlayerView playerView;
    public ExoPlayer player;

    public RnMmsPlayerViewWrapper(Context context, int sdkType, long duration) {
        super(context);
        this.sdkType = sdkType;
        this.duration = duration;
        playerView = (ExoPlayerView) LayoutInflater.from(context).inflate(R.layout.mms_rn_player_view, this, false);
        addView(playerView);
    }

    /** The video to play (a URL or a local file's URI); a new source replaces the one before. */
    public void setSource(String uri) {
        if (STATE_DESTROYED.equals(state) || uri == null) {
            return;
        }
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            playerView.setPlayer(player);
        }
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
    }

    public void play() {
        if (!STATE_DESTROYED.equals(state)) {
            state = STATE_PLAYING;
            if (player != null) {
                player.play();
            }
        }
    }

    public void pause() {
        if (STATE_PLAYING.equals(state)) {
            state = STATE_PAUSED;
            if (player != null) {
                player.pause();
            }
        }
    }

    public void suspend() {
        if (!STATE_DESTROYED.equals(state)) {
            state = STATE_SUSPENDED;
            if (player != null) {
                player.pause();
            }
        }
    }

    public void destroy() {
        state = STATE_DESTROYED;
        position = 0;
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    public int getSdkType() {
        return sdkType;
    }

    public long getDuration() {
        return player != null && player.getDuration() != C.TIME_UNSET ? player.getDuration() : duration;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : position;
    }

    public void seekTo(long positionMs) {
        long max = getDuration();
        position = Math.max(0, max > 0 ? Math.min(max, positionMs) : positionMs);
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setPlaybackSpeed(speed);
        }
    }

    /** The values of the asked keys that the view knows ("state", "duration", "position", "speed"). */
    public Map<String, String> getVideoInfo(List<String> keys) {
        Map<String, String> info = new HashMap<>();
        for (String key : keys) {
            switch (key) {
                case "state": info.put(key, state); break;
                case "duration": info.put(key, String.valueOf(getDuration())); break;
                case "position": info.put(key, String.valueOf(getCurrentPosition())); break;
                case "speed": info.put(key, String.valueOf(speed)); break;
                default: break;
            }
        }
        return info;
    }
}
