/*
 * Wraps one lazily built ExoPlayer and a TextureView behind a play-state machine. start loads the
 * config's media and plays; pause, resume, seek and stop act on the running player, and release
 * drops it, so the next start builds a new one. ExoPlayer's callbacks move playState through
 * changeState, which tells the state listener only of real changes, and send events through
 * sendEvent. A main-thread Handler repeats progressTick while playback is wanted, and
 * applyRenderMode resizes the texture whenever the view's or the video's size changes.
 */
package com.dalveren.sz.player.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaDataSource;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.player.singlton.PlayerOwner;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared player of the business players: a view that plays its config's media, one after the
 * other, on ExoPlayer (served) into a texture view. It tells its state listener the play state
 * (STATE_ values) and when its surface is ready, and its event listener the player events (EVENT_
 * values, the keys KEY_WIDTH, KEY_HEIGHT, KEY_ROTATION for sizes) and the progress every
 * PROGRESS_INTERVAL_MS while it plays. Render mode 0 fits the video in the view, 1 fills it.
 */
public class BasePlayer extends FrameLayout {
    /**
     * The playState values; STATE_IDLE also means the next start loads the media afresh.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    /**
     * Event sources: PROGRESS from progressTick; PLAY_END, PREPARED and BUFFER_END from playback
     * state changes; RENDER_START on the first frame; RENDER_SIZE from applyRenderMode; VIDEO_SIZE
     * on a new video size; RENDER_STOP from stop.
     */
    public static final int EVENT_PROGRESS = 2005;
    public static final int EVENT_PLAY_END = 2014;
    public static final int EVENT_PREPARED = 2016;
    public static final int EVENT_RENDER_START = 3902;
    public static final int EVENT_RENDER_SIZE = 3912;
    public static final int EVENT_BUFFER_END = 3914;
    public static final int EVENT_VIDEO_SIZE = 3915;
    public static final int EVENT_RENDER_STOP = 3917;

    public static final int RENDER_MODE_FIT = 0;
    public static final int RENDER_MODE_FILL = 1;
    public static final long PROGRESS_INTERVAL_MS = 100L;

    public final TextureView textureView;
    /**
     * Null before the first load and after release.
     */
    public ExoPlayer exoPlayer;
    /**
     * Replaced whole by setupConfiguration; setLooping, setVolume and setRenderMode write into it,
     * so a player built later picks the values up.
     */
    public PlayerConfig config = new PlayerConfig();
    /** The media last handed to ExoPlayer. */
    public final List<MediaDataSource> loadedMedia = new ArrayList<>();
    public PlayerOwner stateListener;
    public PlayerEventListener eventListener;
    public int playState = STATE_IDLE;
    /**
     * Reset by each load, so the first ready state after it sends EVENT_PREPARED exactly once.
     */
    public boolean prepared;
    public boolean muted;
    /**
     * The last volume set; it is kept while muted, so unmuting restores it.
     */
    public float volume = 1f;
    public int videoWidth;
    public int videoHeight;
    public int videoRotation;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // Clears any queued tick first, so each post from playOn or notifyOnResume never
            // starts a second chain.
            handler.removeCallbacks(this);
            // The chain ends on its own once playback is no longer wanted.
            if (exoPlayer == null || !exoPlayer.getPlayWhenReady()) {
                return;
            }
            long position = getCurrentPosition();
            long duration = getDuration();
            if (eventListener != null) {
                eventListener.onProgressUpdate(position, duration);
                Bundle bundle = new Bundle();
                // Both go out in ms, truncated to int: at 2500 of 10000 ms the bundle holds 2500
                // and 10000.
                bundle.putInt("EVT_PLAY_PROGRESS_MS", (int) position);
                bundle.putInt("EVT_PLAY_DURATION_MS", (int) duration);
                eventListener.onPlayEvent(EVENT_PROGRESS, bundle);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public final Player.Listener exoListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            // ExoPlayer's idle state is not mapped here; stop and release set STATE_IDLE
            // themselves.
            if (state == Player.STATE_BUFFERING) {
                changeState(STATE_BUFFERING);
            } else if (state == Player.STATE_READY) {
                // PREPARED goes out once per load; later ready states send BUFFER_END only when
                // they end a spell of buffering.
                if (!prepared) {
                    prepared = true;
                    sendEvent(EVENT_PREPARED, null);
                } else if (playState == STATE_BUFFERING) {
                    sendEvent(EVENT_BUFFER_END, null);
                }
                // Ready while playback is wanted means playing, otherwise paused, so a pause made
                // during buffering lands here as paused.
                changeState(exoPlayer != null && exoPlayer.getPlayWhenReady() ? STATE_PLAYING : STATE_PAUSED);
            } else if (state == Player.STATE_ENDED) {
                // Ticks stop first; then the state listener hears COMPLETED, and only after it
                // does the event listener hear PLAY_END.
                handler.removeCallbacks(progressTick);
                changeState(STATE_COMPLETED);
                sendEvent(EVENT_PLAY_END, null);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            sendEvent(EVENT_RENDER_START, null);
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize size) {
            videoWidth = size.width;
            videoHeight = size.height;
            // The degrees the renderer has not applied; they go into the bundles but not into the
            // scaling.
            videoRotation = size.unappliedRotationDegrees;
            sendEvent(EVENT_VIDEO_SIZE, sizeBundle(videoWidth, videoHeight, videoRotation));
            applyRenderMode();
        }
    };

    public BasePlayer(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                if (stateListener != null) {
                    stateListener.onSurfaceReady();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });
        // The texture fills the view, centred, until a video size lets applyRenderMode resize it.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public ExoPlayer obtainExoPlayer() {
        if (exoPlayer == null) {
            // Built once, on first need: the listener and the texture view are attached before
            // applyConfig, which needs exoPlayer set.
            exoPlayer = new ExoPlayer.Builder(getContext()).build();
            exoPlayer.addListener(exoListener);
            exoPlayer.setVideoTextureView(textureView);
            applyConfig();
        }
        return exoPlayer;
    }

    public void setStateChangeListener(PlayerOwner listener) {
        stateListener = listener;
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        eventListener = listener;
    }

    public void setupConfiguration(@NonNull PlayerConfig config) {
        // An existing player gets the new looping, volume and render mode at once; otherwise
        // obtainExoPlayer applies them later. The media is not reloaded here; updateMediaSource
        // does that.
        this.config = config;
        if (exoPlayer != null) {
            applyConfig();
        }
    }

    private void applyConfig() {
        exoPlayer.setRepeatMode(config.looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        // With several tags the volume ends as the last value the iteration yields; with none it
        // keeps its current value.
        for (Float percent : config.volumes.values()) {
            volume = percent;
        }
        exoPlayer.setVolume(muted ? 0f : volume);
        applyRenderMode();
    }

    /**
     * Plays: a stopped (idle) player loads the config's media from its start position, one that
     * holds media plays on from where it is; with no media it stays idle.
     */
    public void start() {
        // A null player also forces a load, since playOn needs one.
        if (playState == STATE_IDLE || exoPlayer == null) {
            List<MediaDataSource> media = config.getMediaList();
            // With no media nothing changes: no player is built and the state stays as it was.
            if (media == null || media.isEmpty()) {
                return;
            }
            load(media, config.position);
        }
        playOn();
    }

    /** Plays, and leaves the paused or completed state unless the video stands at its end. */
    private void playOn() {
        exoPlayer.play();
        handler.post(progressTick);
        int exoState = exoPlayer.getPlaybackState();
        // PREPARING and BUFFERING are left for ExoPlayer's callbacks to move on; a paused player
        // that is already ready goes straight to PLAYING, and one still loading goes to BUFFERING.
        if ((playState == STATE_PAUSED || playState == STATE_COMPLETED) && exoState != Player.STATE_ENDED) {
            changeState(exoState == Player.STATE_READY ? STATE_PLAYING : STATE_BUFFERING);
        }
    }

    private void load(List<MediaDataSource> media, long position) {
        ExoPlayer player = obtainExoPlayer();
        List<MediaItem> items = new ArrayList<>();
        for (MediaDataSource source : media) {
            items.add(MediaItem.fromUri(source.path));
        }
        loadedMedia.clear();
        // Keeps a copy of what was handed over, so pause, resume and updateMediaSource can tell
        // whether any media is loaded.
        loadedMedia.addAll(media);
        prepared = false;
        // Starts at the first item at the given position, clamped so that -500 becomes 0.
        player.setMediaItems(items, 0, Math.max(0L, position));
        player.prepare();
        changeState(STATE_PREPARING);
    }

    public void stop() {
        handler.removeCallbacks(progressTick);
        // RENDER_STOP goes out only when a player exists and is not already idle; the state is
        // IDLE afterwards either way, so the next start reloads.
        if (exoPlayer != null && playState != STATE_IDLE) {
            exoPlayer.stop();
            sendEvent(EVENT_RENDER_STOP, null);
        }
        changeState(STATE_IDLE);
    }

    /** Loads the config's media again where the player is; nothing while it has none loaded. */
    public void updateMediaSource() {
        if (exoPlayer == null || loadedMedia.isEmpty()) {
            return;
        }
        // The play intent, item and position are read before load, which resets them.
        boolean play = exoPlayer.getPlayWhenReady();
        int index = exoPlayer.getCurrentMediaItemIndex();
        long position = getCurrentPosition();
        List<MediaDataSource> media = config.getMediaList();
        load(media, position);
        // load already starts at item 0, so only a later item needs a seek: on item 2 at 4000 ms,
        // load puts item 0 at 4000, then the seek moves to item 2 at 4000. An index past the new
        // list's end stays on item 0.
        if (index > 0 && index < media.size()) {
            exoPlayer.seekTo(index, position);
        }
        // Restores whether it was playing; the state stays PREPARING until ExoPlayer reports
        // ready.
        exoPlayer.setPlayWhenReady(play);
    }

    /** False once paused; true when no media is loaded and there is nothing to pause. */
    public Boolean pause() {
        if (exoPlayer == null || loadedMedia.isEmpty()) {
            return true;
        }
        exoPlayer.pause();
        handler.removeCallbacks(progressTick);
        // Only PLAYING turns into PAUSED here; a buffering player becomes PAUSED when ExoPlayer
        // next reports ready.
        if (playState == STATE_PLAYING) {
            changeState(STATE_PAUSED);
        }
        return false;
    }

    /** False once playing again; true when no media is loaded and there is nothing to resume. */
    public Boolean resume() {
        if (exoPlayer == null || loadedMedia.isEmpty()) {
            return true;
        }
        // A finished video restarts its current item from 0 rather than staying at its end.
        if (exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
            exoPlayer.seekTo(0L);
        }
        playOn();
        return false;
    }

    public boolean isPlaying() {
        // True while buffering as long as playback is wanted; false once completed or while
        // ExoPlayer is idle.
        return exoPlayer != null && exoPlayer.getPlayWhenReady() && playState != STATE_COMPLETED
                && exoPlayer.getPlaybackState() != Player.STATE_IDLE;
    }

    public boolean isBuffering() {
        return exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_BUFFERING;
    }

    /** Seeks to the position (ms); accurate seeks land on the exact frame, others on a key frame. */
    public void seekTo(long positionMs, boolean accurate) {
        if (exoPlayer == null) {
            return;
        }
        // The seek mode stays set on the player for later seeks as well.
        exoPlayer.setSeekParameters(accurate ? SeekParameters.EXACT : SeekParameters.CLOSEST_SYNC);
        exoPlayer.seekTo(Math.max(0L, positionMs));
    }

    /** Seeks to the position in seconds. */
    public void seekTo(double seconds, boolean accurate) {
        // Fractions of a ms are cut, so 1.2345 s seeks to 1234 ms.
        seekTo((long) (seconds * 1000), accurate);
    }

    public long getDuration() {
        // 0 until the duration is known, rather than ExoPlayer's unset marker.
        if (exoPlayer == null || exoPlayer.getDuration() == C.TIME_UNSET) {
            return 0;
        }
        return exoPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return exoPlayer == null ? 0 : exoPlayer.getCurrentPosition();
    }

    public void setLooping(boolean looping) {
        config.looping = looping;
        if (exoPlayer != null) {
            exoPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    public void setMute(boolean mute) {
        muted = mute;
        if (exoPlayer != null) {
            // volume is left untouched, so unmuting restores the last level.
            exoPlayer.setVolume(mute ? 0f : volume);
        }
    }

    /** The player has one sound track, the media's own: the volume set under any tag is its volume. */
    public void setVolume(String tag, float percent) {
        // Stored under the tag in the config so applyConfig can apply it again; while muted the
        // player stays silent and the new level waits for unmute.
        config.volumes.put(tag, percent);
        volume = percent;
        if (exoPlayer != null && !muted) {
            exoPlayer.setVolume(percent);
        }
    }

    public void setRenderMode(int mode) {
        // Any value other than RENDER_MODE_FILL sizes the texture as fit.
        config.renderMode = mode;
        applyRenderMode();
    }

    /** Sizes the texture to the video: inside the view (fit) or over it (fill), centred. */
    private void applyRenderMode() {
        int width = getWidth();
        int height = getHeight();
        // Nothing happens until both the view and the video have a size; onSizeChanged and
        // onVideoSizeChanged call this again later.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // Fit takes the smaller scale factor and fill the larger: a 1920x1080 video in a 1080x1920
        // view becomes 1080x608 (scale 0.5625) when fitting, and 3413x1920 (scale about 1.778)
        // when filling, centred so the overflow is split equally between the two sides.
        float scale = config.renderMode == RENDER_MODE_FILL
                ? Math.max(width / (float) videoWidth, height / (float) videoHeight)
                : Math.min(width / (float) videoWidth, height / (float) videoHeight);
        int renderWidth = Math.round(videoWidth * scale);
        int renderHeight = Math.round(videoHeight * scale);
        textureView.setLayoutParams(new LayoutParams(renderWidth, renderHeight, Gravity.CENTER));
        sendEvent(EVENT_RENDER_SIZE, sizeBundle(renderWidth, renderHeight, videoRotation));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyRenderMode();
    }

    /** The current frame, or null while nothing is drawn. */
    public Bitmap snapshot() {
        // getBitmap copies the current frame; before the surface exists there is nothing to copy.
        return textureView.isAvailable() ? textureView.getBitmap() : null;
    }

    public List<MediaDataSource> getMediaSource() {
        // A copy, so callers cannot change what the player counts as loaded.
        return new ArrayList<>(loadedMedia);
    }

    /**
     * The lifecycle hooks only start and stop the progress ticks; playback itself is left alone.
     */
    public void notifyOnResume() {
        if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
            handler.post(progressTick);
        }
    }

    public void notifyOnPause() {
        handler.removeCallbacks(progressTick);
    }

    /**
     * The editor SDK's commands (effects, stickers, surface commands) have no engine in this
     * player: it answers none of them.
     */
    public Object onCommand(int commandType, Object[] extras) {
        return null;
    }

    public void release() {
        // Dropping the player makes the next start build a new one; playState is set directly, so
        // the state listener is not told.
        handler.removeCallbacks(progressTick);
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        loadedMedia.clear();
        playState = STATE_IDLE;
    }

    private void changeState(int state) {
        // Repeated states are dropped, so the listener hears each change only once.
        if (playState == state) {
            return;
        }
        playState = state;
        if (stateListener != null) {
            stateListener.onPlayStateChanged(state);
        }
    }

    private void sendEvent(int event, Bundle bundle) {
        if (eventListener != null) {
            // Listeners always receive a bundle, an empty one when the event carries no data.
            eventListener.onPlayEvent(event, bundle == null ? new Bundle() : bundle);
        }
    }

    private static Bundle sizeBundle(int width, int height, int rotation) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_WIDTH", width);
        bundle.putInt("KEY_HEIGHT", height);
        bundle.putInt("KEY_ROTATION", rotation);
        return bundle;
    }
}
