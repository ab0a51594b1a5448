package com.dalveren.sz.videoengine.decode;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.videoengine.blacklist.BlacklistRegistry;
import com.dalveren.sz.videoengine.config.DecodeConfig;
import com.dalveren.sz.videoengine.context.EngineContext;
import com.dalveren.sz.videoengine.context.TextureInfo;
import com.dalveren.sz.videoengine.contracts.VideoDecoder;

/**
 * Wraps either a MediaCodec hardware decoder or an FFmpeg software decoder and forwards all calls
 * to the active one.
 */
public class AdaptiveDecoder implements VideoDecoder {
    public final EngineContext engineContext;
    public final DecodeConfig config;
    public final TextureInfo textureInfo;
    public boolean softDecodeActive;
    public VideoDecoder activeDecoder;

    public AdaptiveDecoder(
        EngineContext engineContext, DecodeConfig config, TextureInfo textureInfo) {
        this.engineContext = engineContext;
        this.config = config;
        this.textureInfo = textureInfo;
        this.softDecodeActive = false;
    }

    // Toggles between software and hardware decoding, then decodes the frame again.
    @Override
    public void switchDecoder(long timestamp) {
        // init() consults softDecodeActive, so flipping it first makes the retry start with the
        // other decoder type.
        release();
        softDecodeActive = !softDecodeActive;
        init();
        decodeFrame(timestamp);
    }

    @Override
    public void decodeFrame(long timestamp) {
        if (null != activeDecoder) {
            activeDecoder.decodeFrame(timestamp);
        }
    }

    @Override
    public void flush() {
        if (null != activeDecoder) {
            activeDecoder.flush();
        }
    }

    /** Initializes MediaCodec hardware decoder. */
    public final boolean initHardwareDecoder() {
        // Any previous decoder is released before a new one is built, so at most one is active.
        release();
        VideoDecoder mediacodecDecoder =
            new MediaCodecDecoder(engineContext, config, textureInfo);
        if (mediacodecDecoder.init()) {
            LogUtil.debug("BlackList", "Video Decode: Video Deocoder--> HardWareDecode");
            LogUtil.debug("ELARA", "mediacodecDecoder setUp Ok");
            activeDecoder = mediacodecDecoder;
            // The flag tracks the decoder that actually started, even when init tried the other
            // type first.
            softDecodeActive = false;
            return true;
        } else {
            LogUtil.debug("ELARA", "mediacodecDecoder setUp failed");
            return false;
        }
    }

    /** Initializes FFmpeg software decoder. */
    public final boolean initSoftDecoder() {
        release();
        VideoDecoder mediacodecDecoder =
            new FfmpegDecoder(engineContext, config, textureInfo);
        if (mediacodecDecoder.init()) {
            LogUtil.debug("BlackList", "Video Decode: Video Deocoder--> SoftDecode");
            LogUtil.debug("ELARA", "ffmpegDecoder setUp Ok");
            activeDecoder = mediacodecDecoder;
            softDecodeActive = true;
            return true;
        } else {
            LogUtil.debug("ELARA", "ffmpegDecoder setUp failed");
            return false;
        }
    }

    @Override
    public boolean isFrameCurrent(long time) {
        return null != activeDecoder && activeDecoder.isFrameCurrent(time);
    }

    /**
     * Initializes best suitable video decoder.
     *
     * <p>Priority:
     *
     * <ol>
     *   <li>Software decoder if specified
     *   <li>Software decoder if the blacklist feature toggle is off
     *   <li>Software decoder if blacklisted or software decoding was active
     *   <li>Try hardware decoder first
     *   <li>Fall back to the other decoder
     * </ol>
     */
    @Override
    public boolean init() {
        // Force software decoding if specified
        if (config.preferSoftware) {
            // Every path falls back to the other decoder type; init returns false only when both
            // fail.
            return initSoftDecoder() || initHardwareDecoder();
        }
        // Hardware decoding is only tried first when the FeatureToggle switch is on
        // and the device is not blacklisted.
        boolean enableBlackListRule = FeatureToggle2.isEnabled("0479b9aa48c4c56c1416e1f278e288e92eeebeac6e8bf7f587b20f7fa4f5bfef");

        if (!enableBlackListRule) {
            return initSoftDecoder() || initHardwareDecoder();
        }

        boolean isBlackListed = false;
        for (int i = 0; i < BlacklistRegistry.rules.size(); i++) {
            if (BlacklistRegistry.rules.get(i).matches()) {
                isBlackListed = true;
                break;
            }
        }
        // If device is blacklisted, use software decoding
        if (isBlackListed || softDecodeActive) {
            // A decoder that already fell back to software keeps software on later inits.
            return initSoftDecoder() || initHardwareDecoder();
        }
        // Try hardware decoder first, fall back to software
        return initHardwareDecoder() || initSoftDecoder();
    }

    /** Releases current active decoder. */
    @Override
    public void release() {
        // Release failures are swallowed so init and switchDecoder can go on to build a
        // replacement.
        try {
            if (null != activeDecoder) {
                activeDecoder.release();
                activeDecoder = null;
            }
        } catch (Exception e) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void seekTo(long position) {
        if (null != activeDecoder) {
            activeDecoder.seekTo(position);
        }
    }
}
