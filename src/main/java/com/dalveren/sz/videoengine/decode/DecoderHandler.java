package com.dalveren.sz.videoengine.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.videoengine.contracts.VideoDecoder;

/**
 * Handler for decoder operations.
 *
 * <p>Manages async operations including:
 *
 * <ul>
 *   <li>Decoder initialization
 *   <li>Frame decoding
 *   <li>Resource cleanup
 *   <li>Decoder switching
 * </ul>
 */
public class DecoderHandler extends Handler implements VideoDecoder {

    public final VideoDecoder decoder;

    public DecoderHandler(Looper looper, VideoDecoder decoder) {
        super(looper);
        this.decoder = decoder;
    }

    @Override
    public void switchDecoder(long timestamp) {}

    @Override
    public void decodeFrame(long timestamp) {
        // 使用 obtainMessage 发送消息
        obtainMessage(1004, timestamp).sendToTarget();
    }

    @Override
    public void flush() {
        //toDo: 这里先不实现 Handle 方法
        decoder.flush();
    }

    @Override
    public boolean isFrameCurrent(long time) {
        // Also read directly on the caller's thread, without going through the looper.
        return decoder.isFrameCurrent(time);
    }

    /**
     * Handles decoder messages.
     *
     * <p>Supported messages:
     *
     * <ul>
     *   <li>1001: Setup decoder
     *   <li>1002: Release resources and quit the looper
     *   <li>1003: Seek to timestamp
     *   <li>1004: Decode frame, switching decoder on failure
     * </ul>
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        TraceMonitor.enter(
            "handleMessage",
            "com/dalveren/sz/videoengine/decode/SSZVideoDecoderHandler",
            "message");
        switch (msg.what) {
            case 1001:
                decoder.init();
                break;
            case 1002:
                LogUtil.debug("ELARA", "do release!!");
                decoder.release();
                // Quitting the looper means later messages to this handler are never handled.
                getLooper().quit();
                break;
            case 1003:
                decoder.seekTo((Long) msg.obj);
                break;
            case 1004:
                try {
                    // Any decode exception triggers one switch to the other decoder and a retry at
                    // the same timestamp.
                    decoder.decodeFrame((Long) msg.obj);
                } catch (Exception e) {
                    if (!BuildConfig2.FOR_PUBLIC) {
                        e.printStackTrace();
                    }
                    try {
                        decoder.switchDecoder((Long) msg.obj);
                    } catch (Throwable throwable) {
                        LogUtil.error(
                            "SSZVideoDecoderHandler", "fail to switch decoder", throwable);
                    }
                }
                break;
            default:
                break;
        }
        TraceMonitor.exit(
            "handleMessage",
            "com/dalveren/sz/videoengine/decode/SSZVideoDecoderHandler",
            "message");
    }

    @Override
    public boolean init() {
        // Returns true at once; the real init result is produced later on the looper thread and
        // discarded.
        obtainMessage(1001).sendToTarget();
        return true;
    }

    @Override
    public void release() {
        obtainMessage(1002).sendToTarget();
    }

    @Override
    public void seekTo(long position) {
        obtainMessage(1003, position).sendToTarget();
    }
}
