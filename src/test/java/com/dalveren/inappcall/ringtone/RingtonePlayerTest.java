/*
 * Drives the static RingtonePlayer with Robolectric's shadow media player, audio manager and
 * vibrator. In normal ringer mode it should loop the bundled ringback under full audio focus and
 * release both on stop. In silent mode it should only vibrate.
 */
package com.dalveren.inappcall.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;

import com.dalveren.inappcall.ringtone.data.DefaultRingtone;
import com.dalveren.inappcall.ringtone.data.VoipRingtone;
import com.dalveren.vn.dfplugininappcallsdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RingtonePlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = app.getSystemService(AudioManager.class);

    @After
    public void tearDown() {
        // The player's state is static, so each test stops it to leave no player or focus for the
        // next.
        RingtonePlayer.INSTANCE.stop();
    }

    @Test
    public void normalModePlaysTheBundledRingbackWithFullFocusAndStopReleasesIt() {
        Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.voip_ringback);
        // The shadow player only knows sources registered here; this gives the ringback a length
        // of 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        RingtonePlayer.INSTANCE.play(app, new VoipRingtone());

        assertNotNull(RingtonePlayer.mediaPlayer);
        assertTrue(RingtonePlayer.mediaPlayer.isLooping());
        assertEquals(AudioManager.AUDIOFOCUS_GAIN,
                shadowOf(audio).getLastAudioFocusRequest().audioFocusRequest.getFocusGain());

        RingtonePlayer.INSTANCE.stop();
        assertNull(RingtonePlayer.mediaPlayer);
        // Stopping clears the static player and gives the audio focus back.
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusRequest());
    }

    @Test
    public void silentModeOnlyVibrates() {
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);

        RingtonePlayer.INSTANCE.play(app, new DefaultRingtone());

        assertNull(RingtonePlayer.mediaPlayer);
        assertNull(shadowOf(audio).getLastAudioFocusRequest());
        // Silent mode needs no player and asks for no focus; the vibrator must be running and not
        // cancelled.
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isCancelled());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }
}
