/*
 * prepare with a host and url comes first, then play, pause or stopPlayback. resetPlayback drops
 * the media but keeps the ExoPlayer, while releaseResources frees it so the next call builds a new
 * one. A listener added to each new ExoPlayer keeps playState in step, and prepare and stop also
 * read the state directly.
 */
package com.dalveren.sz.mmsplayer.player.liveplayer;

import android.content.Context;

import com.dalveren.sz.mmsplayer.player.common.BasePlayer;
import com.dalveren.sz.mmsplayer.player.common.PlayerHost;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

/**
 * A pooled player over ExoPlayer: {@code playState} is ExoPlayer's playback state (1 idle, 4 ended),
 * {@code playing} whether it is asked to play; its ExoPlayer is made on first use and again after
 * its resources are released.
 */
public class LivePlayer extends BasePlayer {
    private final Context context;
    public ExoPlayer exoPlayer;
    public PlayerHost playerHost;
    public int playState = Player.STATE_IDLE;
    public boolean playing;
    public boolean playStopped;

    public LivePlayer(Context context) {
        // Holding only the application context keeps the player from keeping an activity alive.
        this.context = context.getApplicationContext();
    }

    public ExoPlayer obtainExoPlayer() {
        if (exoPlayer == null) {
            exoPlayer = new ExoPlayer.Builder(context).build();
            // Each new ExoPlayer gets its own listener, because the old one goes away with
            // release.
            exoPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    playState = state;
                }
            });
        }
        return exoPlayer;
    }

    /** Prepares the url for the host. */
    public void prepare(PlayerHost host, String url) {
        playerHost = host;
        playStopped = false;
        ExoPlayer player = obtainExoPlayer();
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        // Read at once, before the listener's first callback, so playState reflects the prepare
        // call immediately.
        playState = player.getPlaybackState();
    }

    public void play() {
        playing = true;
        playStopped = false;
        // obtainExoPlayer builds a new ExoPlayer first if the old one was released.
        obtainExoPlayer().play();
    }

    public void pause() {
        playing = false;
        // Without an ExoPlayer only the flag changes.
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    public void stopPlayback() {
        playing = false;
        playStopped = true;
        if (exoPlayer != null) {
            exoPlayer.stop();
            // stop returns the player to idle, and the state is copied now rather than left for
            // the listener.
            playState = exoPlayer.getPlaybackState();
        }
    }

    /** Drops the video and the host, keeping the ExoPlayer for the next one. */
    public void resetPlayback() {
        playerHost = null;
        if (exoPlayer != null) {
            exoPlayer.clearMediaItems();
        }
    }

    public void releaseResources() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        // Set directly, because the released player's listener no longer reports.
        playState = Player.STATE_IDLE;
    }
}
