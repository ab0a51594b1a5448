package com.dalveren.inappcall.ringtone;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibrationEffect;
import android.os.VibratorManager;

import com.dalveren.inappcall.ringtone.data.Ringtone;
import com.dalveren.inappcall.util.AudioConstants;
import com.dalveren.inappcall.util.ErrorLogger;

import org.jetbrains.annotations.NotNull;

/**
 * Process-wide singleton; player, audio manager, vibrator and focus request live in static fields,
 * so play always stops any previous ringtone before starting.
 */
public final class RingtonePlayer implements AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener {

    @NotNull
    public static final RingtonePlayer INSTANCE = new RingtonePlayer();


    public static MediaPlayer mediaPlayer;


    public static AudioManager audioManager;


    public static Vibrator vibrator;


    public static AudioFocusRequest audioFocusRequest;


    /**
     * Vibrates in silent and vibrate ringer modes, and also takes audio focus and plays sound in
     * normal mode. Any failure is logged and everything is stopped.
     */
    public final void play(
        @NotNull Context context,
        @NotNull Ringtone ringtone
    ) {
        try {
            // Releases an earlier player, vibration and focus so two rings never overlap.
            stop();

            Object systemService = context.getSystemService(Context.AUDIO_SERVICE);
            audioManager = systemService instanceof AudioManager
                    ? (AudioManager) systemService
                    : null;
            if (null == audioManager) {
                return;
            }

            // Checked before playing so silent or vibrate mode never produces sound.
            int ringerMode = audioManager.getRingerMode();
            if (AudioManager.RINGER_MODE_SILENT == ringerMode
                    || AudioManager.RINGER_MODE_VIBRATE == ringerMode) {
                // silent or vibrate mode: only vibrate, without sound.
                INSTANCE.vibrate(context, ringtone);
            } else {
                // ringer mode == normal, can play sound.
                INSTANCE.vibrate(context, ringtone);
                INSTANCE.requestFocus(audioManager, ringtone);

                MediaPlayer player = new MediaPlayer();
                // Stream types are used up to API 26 and audio attributes after it.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                    player.setAudioStreamType(ringtone.getStreamType());
                } else {
                    player.setAudioAttributes(ringtone.getAudioAttributes());
                }

                Uri uri = ringtone.getRingtoneUri();
                if (null == uri) {
                    Integer ringtoneResId = ringtone.getRingtoneResId();
                    if (ringtoneResId != null) {
                        uri = Uri.parse("android.resource://" + context.getPackageName() + "/"
                                + ringtoneResId.intValue());
                    }
                }

                if (null != uri) {
                    player.setDataSource(context, uri);
                }
                player.setOnCompletionListener(INSTANCE);
                player.setLooping(ringtone.isLooping());
                // Synchronous prepare; an error here goes to the catch, which also stops vibration
                // and focus.
                player.prepare();
                player.start();
                // Stored only after start succeeds, so stop never releases a half-built player.
                mediaPlayer = player;
            }
        } catch (Throwable e) {
            ErrorLogger.INSTANCE.logError(e);
            stop();
        }
    }


    /**
     * Safe to call repeatedly: every resource is null-checked and errors are only logged.
     */
    public final void stop() {
        int VALUE = AudioConstants.VALUE;

        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
            if (null != vibrator) {
                vibrator.cancel();
            }
            if (null != audioManager) {
                INSTANCE.abandonFocus(audioManager);
            }
        } catch (Throwable e) {
            ErrorLogger.INSTANCE.logError(e);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    /**
     * A non-looping ringtone ends here and releases focus and vibration.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }


    /**
     * An empty pattern means no vibration, and the stored vibrator is then left unchanged.
     */
    public final void vibrate(Context context, Ringtone ringtone) {
        if (0 == ringtone.getVibrationPattern().length) {
            return;
        }
        Vibrator vibrator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Object systemService = context.getApplicationContext()
                    .getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            VibratorManager vibratorManager = systemService instanceof VibratorManager
                    ? (VibratorManager) systemService
                    : null;
            vibrator = vibratorManager != null ? vibratorManager.getDefaultVibrator() : null;
        } else {
            Object systemService = context.getApplicationContext()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            vibrator = systemService instanceof Vibrator
                    ? (Vibrator) systemService
                    : null;
        }
        if (vibrator != null) {
            if (vibrator.hasVibrator()) {
                // repeat from index0.
                int repeat = ringtone.isLooping() ? 0 : -1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(ringtone.getVibrationPattern(), repeat));
                } else {
                    vibrator.vibrate(ringtone.getVibrationPattern(), repeat);
                }
            }
        }
        // Kept so stop can cancel it even when the device has no vibrator.
        RingtonePlayer.vibrator = vibrator;
    }


    /**
     * Drops earlier focus first. Looping or muted rings take full focus; otherwise transient focus
     * that lets others duck.
     */
    public final void requestFocus(AudioManager audioManager, Ringtone ringtone) {
        if (null != audioFocusRequest) {
            if (null != RingtonePlayer.audioManager) {
                INSTANCE.abandonFocus(RingtonePlayer.audioManager);
            }
        }
        int focusGain = ringtone.isMuted() || ringtone.isLooping()
                ? AudioManager.AUDIOFOCUS_GAIN
                : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            audioManager.requestAudioFocus(this, ringtone.getStreamType(), focusGain);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(focusGain);
            builder.setAudioAttributes(ringtone.getAudioAttributes());
            builder.setAcceptsDelayedFocusGain(false);

            AudioFocusRequest request = builder.build();
            if (request != null) {
                audioManager.requestAudioFocus(request);
            }
            // Kept so abandonFocus can release this same request on API 26+.
            audioFocusRequest = request;
        }
    }


    public final void abandonFocus(AudioManager audioManager) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            audioManager.abandonAudioFocus(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null != audioFocusRequest) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        }
    }
}
