package com.dalveren.inappcall.ringtone.data;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;

import org.jetbrains.annotations.NotNull;

/**
 * Looping system default ringtone with vibration, using notification ringtone attributes.
 */
public final class DefaultRingtone implements Ringtone {

    public final boolean looping = true;
    /**
     * Starts at once, then alternates 1000 ms on and 1000 ms off; looping repeats it from index 0.
     */
    @NotNull
    public final long[] vibrationPattern = {0L, 1000L, 1000L, 1000L, 1000L, 1000L};
    @NotNull
    public final AudioAttributes audioAttributes;
    public final Uri ringtoneUri;

    public final int streamType = AudioManager.STREAM_RING;


    public DefaultRingtone() {
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
        builder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
        this.audioAttributes = builder.build();
        // Resolved once at construction; if it is null and no resource id exists, the player gets
        // no data source.
        this.ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
    }


    @Override
    public Uri getRingtoneUri() {
        return ringtoneUri;
    }


    @Override
    public Integer getRingtoneResId() {
        return null;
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
