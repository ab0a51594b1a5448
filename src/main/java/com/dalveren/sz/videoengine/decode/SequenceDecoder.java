package com.dalveren.sz.videoengine.decode;

import android.opengl.GLES20;

import com.dalveren.sz.mediasdk.base.MediaFrame;
import com.dalveren.sz.videoengine.context.EngineContext;
import com.dalveren.sz.videoengine.context.TextureInfo;
import com.dalveren.sz.videoengine.contracts.TextureConsumer;
import com.dalveren.sz.videoengine.contracts.VideoDecoder;
import com.dalveren.videorecorder.videoengine.Timeline;

import java.util.concurrent.TimeUnit;

/**
 * Decodes frame sequences to OpenGL textures.
 *
 * <p>Aligns frames to timeline and outputs to OpenGL textures.
 */
public class SequenceDecoder implements VideoDecoder {
    // Core context and source
    public final EngineContext engineContext;
    public FrameSource source;
    public TextureInfo texture;

    // Track current displayed frame index
    public int lastFrameIndex = -1;

    // Source file path
    public final String sourcePath;
    public final int rotation;
    // Total number of frames
    public int frameCount;
    // Timeline (used for playback progress calculation)
    public final Timeline timeline;

    /**
     * The frame count stays zero until init() opens the source, so decodeFrame only flushes
     * consumers before that.
     */
    public SequenceDecoder(
        EngineContext engineContext,
        Timeline timeline,
        FrameSource source,
        String sourcePath, int rotation) {
        this.engineContext = engineContext;
        this.timeline = timeline;
        this.source = source;
        this.sourcePath = sourcePath;
        this.rotation = rotation;
    }

    /** Does nothing in current implementation. */
    @Override
    public void switchDecoder(long timestamp) {
    }

    /** Does nothing in current implementation. */
    @Override
    public void flush() {}

    /**
     * Decodes frame for given timestamp.
     *
     * @param timestampUs Target timestamp (microseconds)
     */
    @Override
    public void decodeFrame(long timestampUs) {
        // Skip if source missing or zero frames
        if (source == null || frameCount <= 0) {
            // Consumers are still flushed so work queued earlier runs even when nothing new is
            // decoded.
            engineContext.flushConsumers();
            return;
        }
        // Calculate target frame index
        int frameIndex = frameIndexAt(timestampUs);

        // Update displayed frame if changed
        if (lastFrameIndex != frameIndex) {
            // Only a changed index triggers a texture upload, so repeated timestamps within one
            // frame cost nothing.
            source.setFrameIndex(frameIndex);
            lastFrameIndex = frameIndex;
            // Upload frame to texture via consumer
            engineContext.addConsumer(
                new TextureConsumer() {
                    @Override
                    public int getPriority() {
                        return 0;
                    }

                    @Override
                    public void onTextureReady(EngineContext engineContext, MediaFrame frame) {
                        // Create texture if missing
                        if (null == texture) {
                            // The texture is created once on first upload and reused; later frames
                            // only rebind it.
                            int[] tmp = new int[1];
                            // Generate GL texture
                            GLES20.glGenTextures(1, tmp, 0);
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tmp[0]);
                            GLES20.glTexParameteri(
                                GLES20.GL_TEXTURE_2D,
                                GLES20.GL_TEXTURE_WRAP_S,
                                GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexParameteri(
                                GLES20.GL_TEXTURE_2D,
                                GLES20.GL_TEXTURE_WRAP_T,
                                GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexParameteri(
                                GLES20.GL_TEXTURE_2D,
                                GLES20.GL_TEXTURE_MIN_FILTER,
                                GLES20.GL_NEAREST);
                            GLES20.glTexParameteri(
                                GLES20.GL_TEXTURE_2D,
                                GLES20.GL_TEXTURE_MAG_FILTER,
                                GLES20.GL_NEAREST);
                            // The texture records rotation 0 while the frame gets the decoder
                            // rotation, so rotation is applied once, downstream.
                            texture = new TextureInfo(tmp[0], 1);
                            texture.width = source.getWidth();
                            texture.height = source.getHeight();
                            texture.rotation = 0;
                            frame.updateInputTexture(
                                texture.textureId,
                                source.getWidth(),
                                source.getHeight(),
                                rotation,
                                false);
                        } else {
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.textureId);
                        }
                        // Upload frame data to texture
                        source.uploadTexture(GLES20.GL_TEXTURE_2D, 0);
                    }
                });
        }
        // Runs the queued upload consumer right away, on the caller's thread and GL context.
        engineContext.flushConsumers();
    }

    /**
     * Calculates frame index for given timestamp.
     *
     * @param timestamp Target timestamp (microseconds)
     * @return Frame index
     */
    public final int frameIndexAt(long timestamp) {
        // Invalid source or frame count
        if (source == null || frameCount <= 0) return 0;
        // Calculate duration (microseconds)
        long duration = TimeUnit.MILLISECONDS.toMicros(source.getDuration());
        // Guards the modulo below against division by zero when the source reports no duration.
        if (duration <= 0) return 0;
        // Normalized progress (loop playback)
        return (int)
            (1.f * ((timestamp - timeline.startUs) % duration) / duration * frameCount);
    }

    @Override
    public boolean isFrameCurrent(long timestamp) {
        return lastFrameIndex == frameIndexAt(timestamp);
    }

    /**
     * Opens the source and gets frame count.
     *
     * @return true if success, false otherwise
     */
    @Override
    public boolean init() {
        if (source != null) {
            boolean isSuccess = source.open(sourcePath);
            // The frame count is read even when open fails, so it falls back to whatever the
            // source reports.
            frameCount = source.getFrameCount();
            return isSuccess;
        } else {
            return false;
        }
    }

    /** Releases texture and source resources. */
    @Override
    public void release() {
        // Release OpenGL texture
        if (null != texture) {
            // Release order is the texture first and then the source; both become null so a second
            // release does nothing.
            texture.release();
            texture = null;
        }
        // Release media source
        if (source != null) {
            source.release();
            source = null;
        }
        // Reset frame index
        lastFrameIndex = -1;
    }

    @Override
    public void seekTo(long pos) {
        if (source != null) {
            // Only moves the source index; lastFrameIndex is unchanged, so the next decodeFrame
            // still uploads if the index differs.
            source.setFrameIndex(frameIndexAt(pos));
        }
    }
}
