package com.dalveren.sz.mmsplayer.v2.player.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.google.android.exoplayer2.ui.m;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sz.mmsplayer.v2.player.PlayerDetachListener;
import com.dalveren.sz.mmsplayer.v2.player.common.VideoPlayerView;
import com.dalveren.sz.mmsplayercommon.util.AbConfig;
import com.dalveren.sz.mmsplayercommon.util.MmsLogger;
import com.dalveren.vn.R;

/**
 * Player view that records its own and its window's visibility, so isVisible is true only when
 * both are visible.
 */
public class ExoPlayerView extends m implements VideoPlayerView {

    // Performance hook; when set and it handles a call, the original body is skipped.
    public static IAFz3z perfEntry;

    public boolean windowVisible = false;

    public boolean surfaceVisible = false;

    public VideoPlayerView.DetachedFromWindowCallback detachedCallback;

    static {
        // Set once when the class loads, so every instance sends errors raised by m to MmsLogger
        // together with the message.
        m.E = new m.c() {
            public static IAFz3z perfEntry;

            @Override
            public void a(Throwable throwable, @NonNull String message) {
                IAFz3z entry = perfEntry;
                if (entry != null && (Boolean) ShPerfB.perf(new Object[]{throwable, message}, this, entry, false, 1,
                        new Class[]{Throwable.class, String.class}, void.class)[0]) {
                    return;
                }
                MmsLogger.logException(throwable, message);
            }
        };
        // Flags are read only once, in the static block; a value changed later has no effect until
        // the process restarts. The default of -1 leaves m's own setting in place.
        if (AbConfig.getInt("mmc.mms_test_new_texture", -1) == 1) {
            m.setUseOriginTextureView(false);
        }

        if (AbConfig.getInt("mmc.mms_enable_shuttle_view", -1) > 0) {
            m.setEnableShutter(true);
        }
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Playback controls are hidden, so the view shows only the video.
        setUseController(false);
    }

    @Override
    public void setSurfaceVisibility(int visibility, String type) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            Object[] args = {visibility, type};
            Class[] argTypes = {int.class, String.class};
            if (ShPerfC.on(args, this, perfEntry, false, 11, argTypes, void.class)) {
                ShPerfC.perf(new Object[]{visibility, type}, this, perfEntry, false, 11,
                        new Class[]{int.class, String.class}, void.class);
                return;
            }
        }
        // The call does nothing if the type names neither kind of view, or if the current surface
        // view is of a different kind. A null type is also ignored, because equalsIgnoreCase
        // returns false on null.
        View surfaceView = getVideoSurfaceView();
        if ("surface_view".equalsIgnoreCase(type)) {
            if (surfaceView instanceof SurfaceView) {
                surfaceView.setVisibility(visibility);
            }
        } else if ("texture_view".equalsIgnoreCase(type)) {
            if (surfaceView instanceof TextureView) {
                surfaceView.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 6, new Class[0], void.class).on) {
            return;
        }
        super.onAttachedToWindow();
        MmsLogger.log("ExoPlayerView", "onAttachedToWindow, this = " + hashCode());
    }

    @Override
    public void onDetachedFromWindow() {
        IAFz3z entry = perfEntry;
        if (entry != null
                && (Boolean) ShPerfB.perf(new Object[0], this, entry, false, 7, new Class[0], void.class)[0]) {
            return;
        }
        super.onDetachedFromWindow();
        // The callback is cast to PlayerDetachListener, so any other implementation throws
        // ClassCastException here.
        if (detachedCallback != null) {
            ((PlayerDetachListener) detachedCallback).onViewDetached();
        }
        MmsLogger.log("ExoPlayerView", "onDetachedFromWindow, this = " + hashCode());
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            Object[] args = {changedView, visibility};
            Class[] argTypes = {View.class, int.class};
            if (ShPerfC.on(args, this, perfEntry, false, 8, argTypes, void.class)) {
                ShPerfC.perf(new Object[]{changedView, visibility}, this, perfEntry, false, 8,
                        new Class[]{View.class, int.class}, void.class);
                return;
            }
        }
        super.onVisibilityChanged(changedView, visibility);
        // Only exactly VISIBLE counts; INVISIBLE and GONE both clear the flag.
        surfaceVisible = visibility == View.VISIBLE;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (ShPerfA.perf(new Object[]{visibility}, this, perfEntry, false, 9, new Class[]{int.class}, void.class).on) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        windowVisible = (visibility == VISIBLE);
    }

    @Override
    public String getSurfaceType() {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] result = ShPerfB.perf(new Object[0], this, entry, false, 4, new Class[0], String.class);
            if ((Boolean) result[0]) {
                return (String) result[1];
            }
        }
        // The type depends on the view id, not on the actual surface view; reusing this id for a
        // view that holds a TextureView would report the wrong type.
        return getId() == R.id.rn_exo_player_view_with_surface ? "surface_view" : "texture_view";
    }

    @Override
    public boolean isVisible() {
        // Both flags start out false, so the view reads as not visible until both visibility
        // callbacks have run.
        return surfaceVisible && windowVisible;
    }

    @Override
    public void setDetachedFromWindowCallback(VideoPlayerView.DetachedFromWindowCallback cb) {
        this.detachedCallback = cb;
    }
}
