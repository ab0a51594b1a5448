package com.dalveren.sz.player.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.sz.mediaeffect.core.effect.renders.mmc.EffectLogger;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaDataSource;
import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.sz.player.bean.MediaSourceInfo;
import com.dalveren.sz.player.business.listeners.BusinessListener;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.player.controller.ControllerBridge;
import com.dalveren.sz.player.controller.ControllerHost;
import com.dalveren.sz.player.controller.PlayerController;
import com.dalveren.sz.player.singlton.PlayerOwner;
import com.dalveren.sz.player.singlton.PlayerRegistry;
import com.dalveren.sz.player.singlton.PlayerWrapper;
import com.dalveren.sz.player.singlton.ReleaseTask;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;
import com.dalveren.sz.sspeditor.SSPEditorClip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base for a business-level player that shares one pooled player through PlayerRegistry; calls
 * reach the underlying player only while this instance is its current owner, so most methods check
 * isOwnedBy first.
 */
public abstract class BaseBusinessPlayer<T extends PlayerConfig> implements PlayerOwner,
        ControllerHost, LifecycleObserver {

    public final Context context;
    public final PlayerWrapper playerWrapper;
    public BusinessListener businessListener;
    public FrameLayout container;
    public PlayerController controller;
    public PlayerEventListener playerListener;

    /**
     * Assigned during field initialization, before the constructor body runs, so subclass fields
     * are not yet set when createConfig is called.
     */
    public T config = createConfig();
    /**
     * -1 means no saved position; RestoreStrategy seeks only when this is zero or greater.
     */
    public long savedPosition = -1L;
    public int playState = 0;
    public boolean pauseState = false;
    public boolean hidden = false;
    public boolean userVisible = true;
    public PlaybackStrategy strategy = PlaybackStrategy.START;
    public final PendingActions callbacks = new PendingActions(this);
    public final ProgressTicker progressTicker = new ProgressTicker(this);
    public final ListenerHolder<?> listenerHolder = new ListenerHolder<>(this);
    /**
     * Set as the first step of release, before plugins and the shared player are notified.
     */
    public volatile AtomicBoolean released = new AtomicBoolean(false);

    public abstract T createConfig();

    public BaseBusinessPlayer(@NonNull Fragment fragment, String playUseType) {
        Context tmpContext = fragment.getContext();
        if (tmpContext == null) {
            throw new RuntimeException("SSZBusinessVideoPlayer  context cannot be null!");
        }
        this.context = tmpContext;
        playerWrapper = PlayerRegistry
                .obtain(context.getApplicationContext(), playUseType, this);
        // Captured once here; onResume skips binding while hidden or not user-visible.
        userVisible = fragment.getUserVisibleHint();
        hidden = fragment.isHidden();
        EffectLogger.log("tag = ", playUseType, "BaseBusinessVideoPlayer");
    }

    public BaseBusinessPlayer(@NonNull Context context, String playUseType) {
        this.context = context;
        playerWrapper = PlayerRegistry
                .obtain(context.getApplicationContext(), playUseType, this);
        EffectLogger.log("tag = ", playUseType, "BaseBusinessVideoPlayer");
    }

    @Override
    public void pausePlayback() {
        pauseInternal();
        setPauseState(true);
    }

    @Override
    public void startPlayback() {
        // Recorded on the wrapper even when this instance is not the owner, so the playing intent
        // is kept.
        playerWrapper.updatePlaying(this, true);
        if (playerWrapper.isOwnedBy(this)) {
            playerWrapper.player.start();
        }
        // Sends event 3910 to plugins and listeners whether or not the player actually started.
        setPauseState(false);
    }

    public void stopPlayback() {
        // cancel any pending progress seek
        progressTicker.handler.removeCallbacks(progressTicker);
        progressTicker.scheduled = false;
        progressTicker.pendingPosition = -1.0;
        if (playerWrapper.isOwnedBy(this)) {
            playerWrapper.player.stop();
        }
    }

    public void updateMediaSource() {
        if (playerWrapper.isOwnedBy(this)) {
            playerWrapper.player.updateMediaSource();
        }
    }

    @Override
    public void setStartPosition(long position) {
        config.position = position;
    }

    @Override
    public Bitmap takeSnapshot() {
        if (playerWrapper.isOwnedBy(this)) {
            return playerWrapper.player.snapshot();
        }
        return null;
    }

    public void setPauseState(boolean pause) {
        pauseState = pause;
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_HANDLE_PAUSE_STATE", pauseState);
        // Routed through onPlayEvent so controller plugins see the pause flag the same way as
        // player events.
        onPlayEvent(3910, bundle);
    }

    public void pauseInternal() {
        // Null means this instance is not the owner, and nothing is recorded; false from pause
        // marks the wrapper as not playing.
        Boolean paused = playerWrapper.isOwnedBy(this)
                ? playerWrapper.player.pause() : null;
        if (paused == null) {
            return;
        }
        if (!paused) {
            playerWrapper.updatePlaying(this, false);
        }
    }

    public void resumeInternal() {
        // Mirrors pauseInternal: null means not the owner; false from resume marks the wrapper as
        // playing.
        Boolean resumed = playerWrapper.isOwnedBy(this)
                ? playerWrapper.player.resume() : null;
        if (resumed == null) {
            return;
        }
        if (!resumed) {
            playerWrapper.updatePlaying(this, true);
        }
    }

    public void seekInternal(long position, boolean accurate) {
        if (playerWrapper.isOwnedBy(this)) {
            playerWrapper.player.seekTo(position, accurate);
        }
    }

    /**
     * In single mode the shared player seeks at once; otherwise the value is handed to
     * progressTicker for a later seek.
     */
    public final void seekRaw(double normalized, boolean accurate) {
        if (PlayerRegistry.isSingle(playerWrapper.mode)) {
            if (playerWrapper.isOwnedBy(this)) {
                playerWrapper.player.seekTo(normalized, accurate);
            }
        } else {
            progressTicker.setPosition(normalized);
        }
    }

    public final void seekMs(long positionMs, boolean accurate) {
        if (PlayerRegistry.isSingle(playerWrapper.mode)) {
            seekInternal(positionMs, accurate);
        } else {
            // Multi mode passes seconds to the ticker, so 2500 ms becomes 2.5.
            progressTicker.setPosition(positionMs / 1000.0);
        }
    }

    @Override
    public boolean isPlaying() {
        if (playerWrapper.isOwnedBy(this)) {
            return playerWrapper.player.isPlaying();
        }
        return false;
    }

    public void setConfig(@NonNull T config) {
        this.config = config;
        if (playerWrapper.isOwnedBy(this)) {
            playerWrapper.player.setupConfiguration(config);
        }
    }

    public void setSingleMedia(MediaDataSource dataSource) {
        // The existing list is cleared in place, so a caller holding the same list sees it
        // emptied; a null or empty-path source leaves it empty.
        List<MediaDataSource> list = config.mediaList;
        if (list == null) {
            config.mediaList = new ArrayList<>();
        } else {
            list.clear();
        }
        if (dataSource != null && !TextUtils.isEmpty(dataSource.path)) {
            config.mediaList.add(dataSource);
        }
    }

    public void setMediaList(List<MediaDataSource> mediaList) {
        if (mediaList == null) {
            config.mediaList = new ArrayList<>();
        } else {
            config.mediaList = mediaList;
        }
    }

    @Override
    public SSPEditorClip getClipInfo(String id) {
        return null;
    }

    @Override
    public long getDuration() {
        if (playerWrapper.isOwnedBy(this)) {
            return playerWrapper.player.getDuration();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (playerWrapper.isOwnedBy(this)) {
            return playerWrapper.player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public final void seekTo(long position) {
        seekMs(position, true);
    }

    public void setLooping(boolean looping) {
        config.looping = looping;
        if (playerWrapper.isOwnedBy(this)) {
            playerWrapper.player.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        if (playerWrapper.isOwnedBy(this)) {
            playerWrapper.player.setMute(mute);
        }
    }

    public void setRenderSize(int width, int height) {
        // Stored only in config; it reaches the player through setConfig, for example in
        // bindPlayer.
        config.renderSize[0] = width;
        config.renderSize[1] = height;
    }

    public void setRenderMode(int mode) {
        config.renderMode = mode;
        if (playerWrapper.isOwnedBy(this)) {
            playerWrapper.player.setRenderMode(mode);
        }
    }

    public void setContainer(FrameLayout container) {
        if (playerWrapper.isOwnedBy(this)) {
            // The player view is detached from any old parent first, because a View can have only
            // one parent, and is inserted at index 0 so the controller stays on top.
            View playerView = playerWrapper.player;
            if (playerView != null && playerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            if (container != null) {
                container
                        .addView(playerView, 0,
                                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                        LayoutParams.MATCH_PARENT));
            }
        }
        // Stored even when not the owner so that bindPlayer can attach the player here later.
        this.container = container;

        if (controller != null && controller.getParent() instanceof ViewGroup) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        if (container != null && controller != null) {
            container
                    .addView(controller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public void setVolume(String tag, float percent) {
        config.volumes.put(tag, percent);
        if (playerWrapper.isOwnedBy(this)) {
            playerWrapper.player.setVolume(tag, percent);
        }
    }

    public int playMedia(MediaDataSource dataSource) {
        setSingleMedia(dataSource);
        stopPlayback();
        // The media list is set and playback stopped even on invalid input; only the start is
        // skipped, returning -1.
        if (dataSource == null || TextUtils.isEmpty(dataSource.path)) {
            return -1;
        }
        startPlayback();
        return 0;
    }

    @SuppressWarnings("UnusedReturnValue")
    public Object invokeCommand(int commandType, Object... extras) {
        return playerWrapper.dispatchCommand(this, commandType, extras);
    }

    @Override
    public void onProgressUpdate(long position, long duration) {
        if (playerListener != null) {
            playerListener.onProgressUpdate(position, duration);
        }
    }

    @Override
    public void onSurfaceReady() {
        if (controller != null) {
            for (int i = 0; i < controller.plugins.size(); ++i) {
                controller.plugins.get(i).onSurfaceReady();
            }
        }
        playerWrapper.dispatchCommand(this, 11, new Object[0]);
    }

    @Override
    public void onPlayStateChanged(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        if (playerListener != null) {
            playerListener.onPlayStateChanged(state);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        if (controller != null) {
            for (int i = 0; i < controller.plugins.size(); ++i) {
                controller.plugins.get(i).onPlayEvent(event, bundle);
            }
        }
        if (playerListener != null) {
            playerListener.onPlayEvent(event, bundle);
        }
        // Business callbacks go through listenerHolder.owner, not necessarily this instance.
        final BaseBusinessPlayer<?> player = listenerHolder.owner;
        if (player.businessListener != null) {
            switch (event) {
                case 2005:
                    player.businessListener.onProgressUpdate(player.getCurrentPosition(), player.getDuration());
                    break;

                case 2014:
                    player.businessListener.onPlayEnd();
                    break;

                case 2016:
                    player.businessListener.onPrepared();
                    break;

                case 3912:
                    // Missing size or rotation keys are reported as 0.
                    player.businessListener.onRenderSizeChanged(bundle.getInt("KEY_WIDTH", 0),
                            bundle.getInt("KEY_HEIGHT", 0), bundle.getInt("KEY_ROTATION", 0));
                    break;

                case 3902:
                    player.businessListener.onRenderStart();
                    break;

                case 3917:
                    player.businessListener.onRenderStop();
                    break;

                case 3914:
                    player.businessListener.onBufferEnd();
                    break;

                case 3915:
                    player.businessListener.onVideoSizeChanged(bundle.getInt("KEY_WIDTH", 0),
                            bundle.getInt("KEY_HEIGHT", 0), bundle.getInt("KEY_ROTATION", 0));
                    break;
            }
        }
    }

    public void setController(PlayerController controller) {
        if (this.controller != null && this.controller.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.controller.getParent()).removeView(this.controller);
        }
        this.controller = controller;
        if (controller == null) {
            return;
        }
        ControllerBridge bridge = new ControllerBridge(this);
        this.controller.bridge = bridge;
        for (int i = 0; i < controller.plugins.size(); ++i) {
            controller.plugins.get(i).attach(bridge);
        }
        // Syncs the new controller with the last state reported before it was attached.
        this.controller.setPlayState(playState);
        if (container != null) {
            container.addView(controller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public final void dispatchLifecycle(Lifecycle.Event event) {
        if (controller != null) {
            int i = 0;
            while (i < controller.plugins.size()) {
                controller.plugins.get(i).onLifecycle(event);
                ++i;
            }
        }
        final BaseBusinessPlayer<?> player = listenerHolder.owner;
        if (player.businessListener != null) {
            player.businessListener.onLifecycleEvent(event);
        }
    }

    public void bindPlayer() {
        PlayerWrapper wrapper = playerWrapper;

        // Takes ownership first; every later step depends on isOwnedBy returning true.
        wrapper.attach(this);
        // Drops any seek queued while another owner held the player.
        progressTicker.handler.removeCallbacks(progressTicker);
        progressTicker.scheduled = false;
        progressTicker.pendingPosition = -1.0;
        if (wrapper.isOwnedBy(this)) {
            wrapper.player.setStateChangeListener(this);
        }
        if (wrapper.isOwnedBy(this)) {
            wrapper.player.setPlayerEventListener(this);
        }
        // Snapshot of the source the shared player held before this owner reconfigures it.
        MediaSourceInfo sourceInfo = new MediaSourceInfo(wrapper.player.getMediaSource());
        // reset runs before the container and config are applied; apply runs after, once the view
        // and settings are in place.
        strategy.reset(this);
        setContainer(container);
        setConfig(config);
        strategy.apply(this, sourceInfo);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        dispatchLifecycle(Lifecycle.Event.ON_RESUME);
        // A hidden or invisible fragment still notifies plugins but neither takes the player nor
        // resumes playback.
        if (hidden || !userVisible) {
            return;
        }
        PlayerWrapper wrapper = playerWrapper;
        if (!wrapper.isOwnedBy(this)) {
            bindPlayer();
        }
        if (wrapper.isOwnedBy(this)) {
            wrapper.player.notifyOnResume();
        }

        // run pending actions, dropping those that report completion
        Iterator<PendingActions.PendingAction> iterator = callbacks.callbacks.iterator();
        while (iterator.hasNext()) {
            PendingActions.PendingAction action = iterator.next();
            try {
                // Each action gets the player, and a failure in one does not stop the rest; stack
                // traces are printed only in builds where FOR_PUBLIC is false.
                action.run(callbacks.player);
            } catch (Exception e) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    e.printStackTrace();
                }
            }
            if (action.isDone()) {
                // Actions whose isDone is false stay queued and run again on the next resume.
                iterator.remove();
            }
        }
        // A user pause persists across resume; otherwise playback resumes.
        if (pauseState) {
            pausePlayback();
        } else {
            resumeInternal();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        dispatchLifecycle(Lifecycle.Event.ON_PAUSE);

        PlayerWrapper wrapper = playerWrapper;
        boolean owned = wrapper.isOwnedBy(this);
        BasePlayer player = wrapper.player;
        if (owned) {
            player.notifyOnPause();
        }

        // A finishing activity releases now instead of waiting for ON_DESTROY.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            release();
        } else {
            boolean isBuffering = wrapper.isOwnedBy(this) && player.isBuffering();

            // While buffering, only the wrapper's playing flag is cleared and savedPosition is not
            // updated.
            if (isBuffering) {
                wrapper.updatePlaying(this, false);
            } else {
                pauseInternal();
                if (wrapper.isOwnedBy(this)) {
                    savedPosition = player.getCurrentPosition();
                } else {
                    // Without ownership the position is unknown, so 0 is saved and restore starts
                    // from the beginning.
                    savedPosition = 0;
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        pauseInternal();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        dispatchLifecycle(Lifecycle.Event.ON_DESTROY);
        release();
        // Runs after release so the player view is detached from the container as well.
        setContainer(null);
    }

    public void release() {
        released.set(true);
        if (controller != null) {
            for (int i = 0; i < controller.plugins.size(); ++i) {
                controller.plugins.get(i).onRelease();
            }
        }

        if (playerWrapper.isOwnedBy(this)) {
            playerWrapper.player.pause();
        }
        if (playerWrapper.isOwnedBy(this)) {
            playerWrapper.player.setPlayerEventListener(null);
        }
        if (playerWrapper.isOwnedBy(this)) {
            playerWrapper.player.setStateChangeListener(null);
        }
        // drop cleared references and this owner from the shared player
        Iterator<WeakReference<PlayerOwner>> iterator = playerWrapper.owners.iterator();
        while (iterator.hasNext()) {
            WeakReference<PlayerOwner> reference = iterator.next();
            if (reference == null || reference.get() == null || reference.get() == this) {
                iterator.remove();
            }
        }
        Context appContext = context != null ? context.getApplicationContext() : null;
        // The final teardown is posted to the registry handler and runs later, not inside this
        // call.
        PlayerRegistry.handler.post(new ReleaseTask(playerWrapper, appContext));
    }

}
