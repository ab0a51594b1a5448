/*
 * Requests and releases exclusive audio focus through the platform AudioManager, picking the API
 * by SDK level. On Android O and later the request built in requestAudioFocus is kept, so
 * abandonAudioFocus can hand back that same request object. On older releases this instance is the
 * listener that both calls key on.
 */
package com.dalveren.feeds.mediapick.util;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * Takes the audio focus while the rating feature's media plays, and gives it back.
 */
public final class LocalAudioManager implements AudioManager.OnAudioFocusChangeListener {
    private final AudioManager audioManager;
    /**
     * Set only by requestAudioFocus on O and later and null until then, which is why
     * abandonAudioFocus checks it first.
     */
    private AudioFocusRequest focusRequest;

    public LocalAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestAudioFocus() {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(this)
                    .build();
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // True only for AUDIOFOCUS_REQUEST_GRANTED; a failed or delayed request gives false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * Focus changes arrive here and nothing is done with them.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
