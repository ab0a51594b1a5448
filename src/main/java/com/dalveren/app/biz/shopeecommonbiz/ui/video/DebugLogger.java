/*
 * Sets up a video view on its own. onFinishInflate, which code that builds this view must call
 * itself, injects the activity through the context's component. It then lays a full-size
 * SurfaceView on black and builds an ExoPlayer that draws to it. A null URL leaves the player
 * built and attached to the surface, but with nothing to play.
 */
package com.dalveren.app.biz.shopeecommonbiz.ui.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dalveren.app.commonbiz.baseui.util.ComponentProvider;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

/**
 * The video screen's player view: on a black ground, a surface that the player draws the video at
 * the given URL on; playback starts as soon as the view is made (onFinishInflate) and ends when the
 * screen releases the player. The screen's component injects its activity.
 */
public class DebugLogger extends FrameLayout {
    public final String videoUrl;
    public Activity activity;
    public ExoPlayer player;

    public DebugLogger(Context context, String videoUrl) {
        super(context);
        this.videoUrl = videoUrl;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((ClearTaskRunnable) ((ComponentProvider) getContext()).getComponent()).inject(this);
        setBackgroundColor(Color.BLACK);
        SurfaceView surface = new SurfaceView(getContext());
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player = new ExoPlayer.Builder(getContext()).build();
        player.setVideoSurfaceView(surface);
        if (videoUrl != null) {
            player.setMediaItem(MediaItem.fromUri(videoUrl));
            player.prepare();
            player.setPlayWhenReady(true);
        }
    }
}
