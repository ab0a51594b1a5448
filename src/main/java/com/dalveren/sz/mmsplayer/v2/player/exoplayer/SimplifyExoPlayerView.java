package com.dalveren.sz.mmsplayer.v2.player.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.google.android.exoplayer2.ui.n;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sz.mmsplayer.v2.player.PlayerDetachListener;
import com.dalveren.sz.mmsplayer.v2.player.common.VideoPlayerView;
import com.dalveren.sz.mmsplayercommon.util.MmsLogger;

/**
 * Same visibility and detach handling as ExoPlayerView, but built on n. Here the surface type
 * comes from the actual surface view.
 */
public class SimplifyExoPlayerView extends n implements VideoPlayerView {

    // Performance hook; when set and it handles a call, the original body is skipped.
    public static IAFz3z perfEntry;

    public boolean windowVisible = false;

    public boolean surfaceVisible = false;

    public VideoPlayerView.DetachedFromWindowCallback detachedCallback;

    static {
        // Set once when the class loads; errors raised by n go to MmsLogger for all instances.
        n.i = new n.c() {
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
        // Applied unconditionally, unlike ExoPlayerView, which checks a config flag first.
        n.setUseOriginTextureView(false);
    }

    public SimplifyExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // This is logged while the superclass has finished constructing, so it shows which surface
        // view n created.
        MmsLogger.log("SimplifyExoPlayerView", "getVideoSurfaceView = " + getVideoSurfaceView());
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
        // Does nothing unless the type matches the kind of view currently held; null or unknown
        // types are ignored.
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
        MmsLogger.log("SimplifyExoPlayerView", "onAttachedToWindow, this = " + hashCode());
    }

    @Override
    public void onDetachedFromWindow() {
        IAFz3z entry = perfEntry;
        if (entry != null
                && (Boolean) ShPerfB.perf(new Object[0], this, entry, false, 7, new Class[0], void.class)[0]) {
            return;
        }
        super.onDetachedFromWindow();
        // Assumes the callback is a PlayerDetachListener; any other implementation fails the cast
        // at runtime.
        if (detachedCallback != null) {
            ((PlayerDetachListener) detachedCallback).onViewDetached();
        }
        MmsLogger.log("SimplifyExoPlayerView", "onDetachedFromWindow, this = " + hashCode());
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
        // INVISIBLE and GONE both count as not visible.
        surfaceVisible = (visibility == View.VISIBLE);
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
        // Checked on every call, so the result follows the surface view currently held. Any view
        // that is not a SurfaceView, including null, reports "texture_view".
        return getVideoSurfaceView() instanceof SurfaceView ? "surface_view" : "texture_view";
    }

    @Override
    public boolean isVisible() {
        // Both flags start false; this stays false until both the view and its window have
        // reported VISIBLE.
        return surfaceVisible && windowVisible;
    }

    @Override
    public void setDetachedFromWindowCallback(VideoPlayerView.DetachedFromWindowCallback cb) {
        this.detachedCallback = cb;
    }
}
