package com.dalveren.inappcall.ringtone.data;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;

import com.dalveren.vn.dfplugininappcallsdk.R;

import org.jetbrains.annotations.NotNull;

/**
 * Same ringback as VoipRingtone but played once, so the player stops on completion and focus is
 * transient with ducking. The empty pattern means no vibration.
 */
public final class SilentVoipRingtone implements Ringtone {

    @NotNull
    public final long[] vibrationPattern = new long[0];
    @NotNull
    public final AudioAttributes audioAttributes;
    public final int ringtoneResId = R.raw.voip_ringback;

    public final int streamType = AudioManager.STREAM_RING;

    public SilentVoipRingtone() {
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION);
        builder.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);
        this.audioAttributes = builder.build();
    }


    @Override
    public Uri getRingtoneUri() {
        return null;
    }


    @Override
    @NotNull
    public Integer getRingtoneResId() {
        return ringtoneResId;
    }


    @Override
    public boolean isLooping() {
        return false;
    }


    @Override
    public boolean isMuted() {
        return false;
    }


    @Override
    public int getStreamType() {
        return streamType;
    }


    @Override
    @NotNull
    public AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }


    @Override
    @NotNull
    public long[] getVibrationPattern() {
        return vibrationPattern;
    }
}
