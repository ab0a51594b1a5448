package com.dalveren.sz.sspplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.dalveren.sz.sspeditor.SSPEditorPreview;

import org.jetbrains.annotations.NotNull;

/**
 * Player-side render view built on the editor preview. It sizes itself from the video dimensions
 * and render mode, and reports each new non-empty measured size to the play listener.
 */
public final class SSPPlayerPreview extends SSPEditorPreview implements com.dalveren.sz.player.render.RenderView {

    @NotNull
    public final com.dalveren.sz.player.render.RenderMeasurer renderConfig = new com.dalveren.sz.player.render.RenderMeasurer();

    @NotNull
    public final com.dalveren.sz.player.render.RenderSizeTracker renderState = new com.dalveren.sz.player.render.RenderSizeTracker();

    public SSPPlayerPreview(@NotNull Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }

    @Override
    public void bindPlayer(@NotNull com.dalveren.sz.player.base.BasePlayer player) {
        // The player holds this view as its render target, so binding works through the player and
        // not through this view.
        player.setRenderView(this);
    }

    public com.dalveren.videorecorder.videoengine.renderable.BaseRenderable getRenderInfo() {
        return null;
    }

    @Override
    public void prepare() {
    }

    public void setEffectInfo(com.dalveren.videorecorder.videoengine.renderable.BaseRenderable effectInfo) {
    }

    @Override
    public void setIsOpaque(boolean isOpaque) {
        setOpaque(isOpaque);
    }

    @Override
    public void setPlayEventListener(com.dalveren.sz.player.base.BasePlayer.PlayEventListener listener) {
        this.renderState.listener = listener;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight, int videoRotation) {
        // Zero or negative sizes are ignored, so a stale size is kept until real dimensions
        // arrive.
        if ((videoWidth > 0 && videoHeight > 0)) {
            com.dalveren.sz.player.render.RenderMeasurer config = this.renderConfig;
            int width = videoWidth;
            int height = videoHeight;
            // a quarter turn swaps the displayed width and height
            if (videoRotation == 90 || videoRotation == 270) {
                width = videoHeight;
                height = videoWidth;
            }
            config.videoWidth = width;
            config.videoHeight = height;
            requestLayout();
        }
    }

    @Override
    public void setRenderRotation(int rotationDegree) {
    }

    @Override
    public void setRenderMode(int renderMode) {
        com.dalveren.sz.player.render.RenderMeasurer config = this.renderConfig;
        // Skipping an unchanged mode avoids a needless layout pass.
        if (config.renderMode == renderMode) {
            return;
        }
        config.renderMode = renderMode;
        requestLayout();
    }

    @Override
    public void release() {
    }

    @Override
    public Bitmap captureBitmap() {
        return null;
    }

    @NotNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] measured = this.renderConfig.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measured[0], measured[1]);
        int width = measured[0];
        int height = measured[1];
        com.dalveren.sz.player.render.RenderSizeTracker state = this.renderState;
        int[] lastSize = state.lastSize;
        // The listener hears only about a positive size that differs from the last one. For
        // example, 1080x1920 measured twice fires once.
        if (width > 0 && height > 0 && (lastSize[0] != width || lastSize[1] != height)) {
            com.dalveren.sz.player.base.BasePlayer.PlayEventListener listener = state.listener;
            if (listener != null) {
                listener.onRenderSizeChange(width, height);
            }
        }
        // This is updated even when the size is zero, so a return from 0x0 to the same earlier
        // size still fires.
        lastSize[0] = width;
        lastSize[1] = height;
    }
}
