/*
 * Runs the voice-over activity under Robolectric on a one-video compose entity and checks how it
 * uses the shared business player. open stores a 5000 ms video entity under a job id in
 * SSZEditDataHolder and starts the activity with that id, so every test calls it first. The first
 * test feeds ExoPlayer's end-of-playback event to the page with and without a take in progress.
 * The second ends a take by moving progress onto an existing voice-over, then checks that
 * destroying the page releases the shared player so that a later page gets a new one.
 */
package com.dalveren.sz.mediasdk.voiceover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.sz.mediasdk.editpage.SSZEditDataHolder;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity;
import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.sz.player.singlton.PlayerRegistry;
import com.dalveren.sz.player.singlton.PlayerWrapper;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The voice-over page plays its video on the shared business player, whose events end takes. */
@RunWith(RobolectricTestRunner.class)
public class VoiceOverPagePlayerTest {

    /**
     * Each test passes its own id, so the entity the activity reads is the one stored under that
     * key.
     */
    private ActivityController<SSZMediaVoiceOverActivity> open(String jobId) {
        SSZEditPageComposeEntity entity = new SSZEditPageComposeEntity();
        SSZEditPageMediaEntity media = new SSZEditPageMediaEntity("/sdcard/DCIM/Camera/v.mp4", "video");
        media.setDuration(5000);
        entity.getMedias().add(media);
        SSZEditDataHolder.getInstance().putEditPageComposeEntity(jobId, entity);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSZMediaVoiceOverActivity.class)
                .putExtra(SSZMediaVoiceOverActivity.EXTRA_JOB_ID, jobId);
        // setup() takes the activity through create, start and resume, so the player is already
        // bound and playing when this returns.
        return Robolectric.buildActivity(SSZMediaVoiceOverActivity.class, intent).setup();
    }

    @Test
    public void thePagePlaysItsVideoAndTheEndOfTheVideoEndsTheTake() {
        ActivityController<SSZMediaVoiceOverActivity> controller = open("job-player");
        SSZMediaVoiceOverActivity page = controller.get();
        PlayerWrapper wrapper = page.player.playerWrapper;
        BasePlayer shared = wrapper.player;
        // The page's player must own the wrapper and host the shared view in its container before
        // the playback checks mean anything.
        assertTrue(wrapper.isOwnedBy(page.player));
        assertSame(page.player.container, shared.getParent());
        assertEquals("/sdcard/DCIM/Camera/v.mp4", shared.getMediaSource().get(0).path);
        assertTrue(shared.exoPlayer.getPlayWhenReady());
        assertTrue(PlayerRegistry.isPlaying(SSZMediaVoiceOverActivity.PLAYER_TAG));

        // Not recording: the end pauses the video and puts it back at the start.
        shared.exoPlayer.seekTo(4000);
        // The listener is called directly instead of letting ExoPlayer reach the end, so the
        // outcome depends only on how the page handles the event.
        shared.exoListener.onPlaybackStateChanged(Player.STATE_ENDED);
        assertEquals(BasePlayer.STATE_COMPLETED, page.player.playState);
        assertFalse(shared.exoPlayer.getPlayWhenReady());
        // The earlier seek to 4000 is undone: the video goes back to 0, and the page's progress
        // view reads 0 as well.
        assertEquals(0L, shared.getCurrentPosition());
        assertEquals(0L, page.voiceOverView.progress);

        // Recording: the end closes the take at the end of the video.
        page.recordButton.performClick();
        // Starting a take also resumes playback; the ended event then stops recording and closes
        // the take at the video's 5000 ms duration, which findDataAt(2500) finds as the take
        // covering the middle of the video.
        assertTrue(page.dataManager.isRecording());
        assertTrue(shared.exoPlayer.getPlayWhenReady());
        shared.exoListener.onPlaybackStateChanged(Player.STATE_ENDED);
        assertFalse(page.dataManager.isRecording());
        assertEquals(5000L, page.findDataAt(2500).getEndMillTime());
        assertTrue(page.voiceOverView.atEnd);
        assertFalse(PlayerRegistry.isPlaying(SSZMediaVoiceOverActivity.PLAYER_TAG));
        // Destroying the page and then idling the main looper lets release work posted to that
        // looper run before the next test.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void progressOntoAVoiceOverEndsTheTakeAndLeavingReleasesThePlayer() {
        ActivityController<SSZMediaVoiceOverActivity> controller = open("job-progress");
        SSZMediaVoiceOverActivity page = controller.get();
        page.recordButton.performClick();
        // SystemClock.sleep advances Robolectric's clock, so the first take spans 1500 ms and the
        // page's position stops there.
        SystemClock.sleep(1500);
        page.recordButton.performClick();
        assertEquals(1500L, page.position);

        // Moving to 3000 and recording again starts a second take there; seeking back to 1000
        // lands inside the first take, and running the progress tick by hand makes the page see
        // that, end recording and mark the view as on a voice-over.
        page.position = 3000;
        page.recordButton.performClick();
        BasePlayer shared = page.player.playerWrapper.player;
        assertEquals(3000L, shared.getCurrentPosition());
        shared.seekTo(1000L, true);
        shared.progressTick.run();
        assertFalse(page.dataManager.isRecording());
        assertTrue(page.voiceOverView.onVoiceOver);
        assertEquals(1000L, page.voiceOverView.progress);

        controller.pause().stop().destroy();
        // released is set while destroy runs, but the ExoPlayer is only cleared once the posted
        // work runs on the idled looper.
        assertTrue(page.player.released.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shared.exoPlayer);
        // A page opened afterwards builds a new shared player instead of reusing the released one.
        SSZMediaVoiceOverActivity next = open("job-next").get();
        assertNotSame(shared, next.player.playerWrapper.player);
    }
}
