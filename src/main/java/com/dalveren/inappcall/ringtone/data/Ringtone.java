package com.dalveren.inappcall.ringtone.data;

import android.media.AudioAttributes;
import android.net.Uri;

import org.jetbrains.annotations.NotNull;

/**
 * Describes what RingtonePlayer plays. It checks getRingtoneUri first and falls back to
 * getRingtoneResId, and an empty vibration pattern disables vibration.
 */
public interface Ringtone {
    public boolean isLooping();
    public int getStreamType();
    public boolean isMuted();
    @NotNull
    public AudioAttributes getAudioAttributes();

    public Uri getRingtoneUri();
    public Integer getRingtoneResId();

    @NotNull
    public long[] getVibrationPattern();
}
