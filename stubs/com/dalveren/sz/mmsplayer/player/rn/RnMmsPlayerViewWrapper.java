package com.dalveren.sz.mmsplayer.player.rn;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalveren.sz.mmsplayer.player.common.PlayerHost;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerModel;
import com.dalveren.sz.mmsplayer.player.liveplayer.LivePlayer;
import com.dalveren.sz.mmsplayer.player.playerpool.PlayerPool;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerRecycleListener;
import com.dalveren.sz.mmsplayer.v2.player.exoplayer.ExoPlayerView;
import com.dalveren.vn.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media player SDK's React Native player view (the SDK is not served): it keeps
 * the state the player module drives (playing, position, speed) and, once given a source, takes a
 * player for it from the app's player pool ({@code PlayerPool}'s strategy over {@code PlayerManager}'s
 * players, each ExoPlayer (served) in a {@code LivePlayer}) and plays it on the app's player view,
 * {@code ExoPlayerView}; when the pool takes that player for another view, this one loses it. Without
 * a source (or a player the pool gives) it plays nothing and its duration is the one it is given.
 */
public class RnMmsPlayerViewWrapper extends FrameLayout implements PlayerHost, PlayerRecycleListener {
    /** The pool's scene of React Native players (its limits are those of the default scene). */
    public static final int SCENE_ID = 0;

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
    private PlayerModel model;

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
        releaseToPool();
        PlayerManager manager = PlayerManager.getInstance();
        Map<String, Object> params = PlayerPool.buildParams(SCENE_ID, this, STATE_PLAYING.equals(state), false);
        PlayerModel found = PlayerPool.INSTANCE.strategy.findPlayer(manager.playerList, params, uri, SCENE_ID);
        if (found == null) {
            found = PlayerPool.INSTANCE.strategy.recyclePlayer(SCENE_ID, manager.playerList, manager.recycleListeners, params);
        }
        if (found == null) {
            return;
        }
        model = found;
        model.url = uri;
        model.sceneId = SCENE_ID;
        model.prepared = true;
        model.lastUseTime = System.currentTimeMillis();
        manager.recycleListeners.put(uri, new WeakReference<>(this));
        LivePlayer livePlayer = (LivePlayer) model.player;
        livePlayer.prepare(this, uri);
        player = livePlayer.exoPlayer;
        player.setPlaybackSpeed(speed);
        playerView.setPlayer(player);
        if (STATE_PLAYING.equals(state)) {
            livePlayer.play();
        }
    }

    @Override
    public boolean isVisible() {
        return isShown();
    }

    /** The pool took this view's player for another video. */
    @Override
    public void onPlayerRecycle(String url) {
        if (model != null && url.equals(model.url)) {
            PlayerManager.getInstance().recycleListeners.remove(url);
            model = null;
            player = null;
            playerView.setPlayer(null);
        }
    }

    /** Stops this view's player and hands it back to the pool unprepared. */
    private void releaseToPool() {
        if (model == null) {
            return;
        }
        PlayerManager.getInstance().recycleListeners.remove(model.url);
        LivePlayer livePlayer = (LivePlayer) model.player;
        livePlayer.stopPlayback();
        livePlayer.resetPlayback();
        model.prepared = false;
        model = null;
        player = null;
        playerView.setPlayer(null);
    }

    public void play() {
        if (!STATE_DESTROYED.equals(state)) {
            state = STATE_PLAYING;
            if (model != null) {
                ((LivePlayer) model.player).play();
                model.lastUseTime = System.currentTimeMillis();
            }
        }
    }

    public void pause() {
        if (STATE_PLAYING.equals(state)) {
            state = STATE_PAUSED;
            if (model != null) {
                ((LivePlayer) model.player).pause();
            }
        }
    }

    public void suspend() {
        if (!STATE_DESTROYED.equals(state)) {
            state = STATE_SUSPENDED;
            if (model != null) {
                ((LivePlayer) model.player).pause();
            }
        }
    }

    public void destroy() {
        state = STATE_DESTROYED;
        position = 0;
        releaseToPool();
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
