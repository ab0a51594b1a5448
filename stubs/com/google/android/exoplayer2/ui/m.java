package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.Player;

/**
 * Stand-in for the app's fork of ExoPlayer 2's player view (the fork is not served; ExoPlayer's
 * core is): a surface that the given player draws its video on. The fork's switches (its own
 * texture view, the shutter) are kept and change nothing here, it has no controller, and its
 * static error handler gets the errors of setting a player.
 */
public class m extends FrameLayout {

    /** Receives the errors the view meets. */
    public interface c {
        void a(Throwable throwable, @NonNull String message);
    }

    public static c E;
    public static boolean useOriginTextureView = true;
    public static boolean enableShutter;

    private final SurfaceView surfaceView;
    private Player player;
    private boolean useController = true;

    public m(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void setUseOriginTextureView(boolean use) {
        useOriginTextureView = use;
    }

    public static void setEnableShutter(boolean enable) {
        enableShutter = enable;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public boolean getUseController() {
        return useController;
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }

    public Player getPlayer() {
        return player;
    }

    /** Draws the player's video on this view's surface, taking the surface from the player before. */
    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        try {
            if (this.player != null) {
                this.player.clearVideoSurfaceView(surfaceView);
            }
            this.player = player;
            if (player != null) {
                player.setVideoSurfaceView(surfaceView);
            }
        } catch (RuntimeException e) {
            if (errorHandler() != null) {
                errorHandler().a(e, "setPlayer");
            }
        }
    }

    protected c errorHandler() {
        return E;
    }
}
