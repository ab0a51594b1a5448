/*
 * Checks how SSZBusinessVideoPlayer pages with the same tag share one BasePlayer through their
 * PlayerWrapper. bindPlayer hands the shared player to the calling page and loads that page's
 * source, and calls from a page that no longer holds the player are ignored. onResume binds the
 * page again, each release drops one user, and the shared ExoPlayer is released on the main looper
 * only after the last user leaves. After that, the next page with the tag gets a new shared
 * player.
 */
package com.dalveren.sz.player.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaDataSource;
import com.dalveren.sz.mediasdk.player.SSZBusinessVideoPlayer;
import com.dalveren.sz.player.base.BasePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Pages of one use type share its player: only the last to bind drives it, and the last to leave releases it. */
@RunWith(RobolectricTestRunner.class)
public class BaseBusinessPlayerTest {

    /**
     * Every player gets the tag shared, so all of them meet at one wrapper player, and each
     * player's single source shows which page bound last.
     */
    private static SSZBusinessVideoPlayer player(String path) {
        SSZBusinessPlayerConfig.Builder builder = new SSZBusinessPlayerConfig.Builder();
        builder.setTag("shared");
        builder.setDataSources(Collections.singletonList(new MediaDataSource(path)));
        return new SSZBusinessVideoPlayer(RuntimeEnvironment.getApplication(), builder.build());
    }

    @Test
    public void onlyTheLastBoundPageDrivesTheSharedPlayerUntilTheLastOneLeaves() {
        SSZBusinessVideoPlayer first = player("/sdcard/a.mp4");
        SSZBusinessVideoPlayer second = player("/sdcard/b.mp4");
        BasePlayer shared = first.playerWrapper.player;
        assertSame(shared, second.playerWrapper.player);

        // Binding replaces the shared player's source with the binding page's source and starts
        // playback for the last page to bind.
        first.bindPlayer();
        assertEquals("/sdcard/a.mp4", shared.getMediaSource().get(0).path);
        second.bindPlayer();
        assertEquals("/sdcard/b.mp4", shared.getMediaSource().get(0).path);
        assertTrue(shared.exoPlayer.getPlayWhenReady());

        // The page that lost the player neither pauses nor seeks it.
        first.pausePlayback();
        // first no longer holds the player, so its pause and seek leave playWhenReady and the
        // position alone, and its own position reads 0, while second's seek goes through.
        first.seekTo(1200);
        assertTrue(shared.exoPlayer.getPlayWhenReady());
        assertEquals(0L, shared.getCurrentPosition());
        assertEquals(0L, first.getCurrentPosition());
        second.seekTo(1200);
        assertEquals(1200L, second.getCurrentPosition());

        // A page paused by the user stays paused when it takes the player back.
        first.onResume();
        // first's pause, asked for while it was not bound, is kept, so rebinding loads its source
        // without starting playback.
        assertEquals("/sdcard/a.mp4", shared.getMediaSource().get(0).path);
        assertFalse(shared.exoPlayer.getPlayWhenReady());

        // After first's release and an idle, the ExoPlayer still exists because second holds it;
        // second's release then frees it.
        first.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shared.exoPlayer);
        second.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shared.exoPlayer);
        // After the last release, a new page gets a new shared player instead of the released one.
        assertNotSame(shared, player("/sdcard/c.mp4").playerWrapper.player);
    }
}
