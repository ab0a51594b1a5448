package com.dalveren.sz.mediasdk.camera.inter;

import com.dalveren.sz.mediacamera.audio.AudioConfig;
import com.dalveren.sz.mediacamera.config.CameraConfig;
import com.dalveren.sz.mediaeffect.core.effect.renders.mmc.SSZMMCRenderEvent;
import com.dalveren.sz.mediasdk.player.SSZFilterInfo;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks the camera screen makes into the recording layer for recording, filters, camera
 * switching, audio and preview settings.
 */
public interface SSZCameraEventListener {

    void onStartRecord();

    void onStopRecord();

    void onRecordFinish();

    void onRecordCancel();

    void applyFilter(SSZFilterInfo filter);

    void switchCamera();

    void setZoom(double zoom);

    void onRecordSaved(@NotNull String data);

    /**
     * The callback receives two Boolean flags and returns nothing.
     */
    void setRecordCallback(Function2<? super Boolean, ? super Boolean, Unit> callback);

    void setSpeed(double speed);

    void onAudioConfigChanged(AudioConfig data, boolean enable);

    CameraConfig getCameraConfig();

    void addRenderable(Renderable renderable);

    void setMuted(boolean enable);

    void setAudioEnabled(boolean enable);

    void setPreviewSize(int width, int height);

    void onCaptureError(String error);

    void resume();

    void onMmcRenderEvent(@NotNull SSZMMCRenderEvent event);
}
