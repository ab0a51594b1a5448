/*
 * Builds the intent with VideoViewerActivity.Builder and starts the screen. It checks that the
 * presenter holds an ExoPlayer Player loaded with that URL and set to play when ready. A temp file
 * gives a local file URI for the player to load. Destroying the activity must leave the player in
 * STATE_IDLE.
 */
package com.dalveren.app.biz.shopeecommonbiz.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.Player;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The video screen started with its URL extra: its player plays that URL until the screen ends. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewerActivityTest {

    @Test
    public void playsTheGivenUrlAndReleasesThePlayerOnDestroy() throws Exception {
        String url = File.createTempFile("clip", ".mp4").toURI().toString();
        Intent intent = new VideoViewerActivity.Builder(RuntimeEnvironment.getApplication()).setVideoUrl(url).get();
        ActivityController<VideoViewerActivity> controller = Robolectric.buildActivity(VideoViewerActivity.class, intent).setup();
        VideoViewerActivity activity = controller.get();

        assertEquals(url, activity.videoUrl);
        assertEquals(View.GONE, activity.actionBar().getVisibility());
        // the player view was injected by the screen's component and is on screen
        assertSame(activity, activity.presenter.activity);
        assertTrue(activity.presenter.isAttachedToWindow());
        Player player = activity.presenter.player;
        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());

        // The lifecycle goes through pause and stop before destroy, in the order Android calls
        // them. The Player reference taken earlier is then checked, and STATE_IDLE shows playback
        // was stopped.
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }
}
