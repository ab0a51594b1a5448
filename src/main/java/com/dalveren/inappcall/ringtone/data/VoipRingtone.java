package com.dalveren.inappcall.ringtone.data;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;

import com.dalveren.vn.dfplugininappcallsdk.R;

import org.jetbrains.annotations.NotNull;

/**
 * Looping ringback from a bundled raw resource for voice-call usage. The pattern is empty, so it
 * never vibrates.
 */
public final class VoipRingtone implements Ringtone {

    /**
     * Also makes requestFocus ask for full audio focus, not transient ducking.
     */
    public final boolean looping = true;
    @NotNull
    public final long[] vibrationPattern = new long[0];
    @NotNull
    public final AudioAttributes audioAttributes;
    /**
     * Used because getRingtoneUri returns null.
     */
    public final int ringtoneResId = R.raw.voip_ringback;

    public final int streamType = AudioManager.STREAM_RING;


    public VoipRingtone() {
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
        return looping;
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
