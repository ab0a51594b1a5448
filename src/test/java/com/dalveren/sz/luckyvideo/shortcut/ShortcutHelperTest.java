/*
 * Calls ShortcutHelper.createShortcut with a request, an activity and a callback that records each
 * outcome as "ok" or the error message. The first test reads the pinned shortcut back from
 * ShortcutManager and checks its id, its label, and the intent that opens HomeActivity_ with tab
 * data. The other tests make the launcher refuse pinning or pass no activity, and expect exactly
 * one failure message.
 */
package com.dalveren.sz.luckyvideo.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A shortcut request pins the video shortcut, whose intent the homepage service's launcher makes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShortcutHelperTest {

    @Test
    public void aVideoShortcutIsPinnedWithTheHomeTabIntentOfTheVideoHome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddShortcutRequest request = new Gson().fromJson("{\"shortcutType\":\"video\"}", AddShortcutRequest.class);
        Outcome outcome = new Outcome();
        ShortcutHelper.createShortcut(request, activity, outcome);

        assertEquals(List.of("ok"), outcome.results);
        // Nothing was pinned before in this test's environment, so index 0 is the shortcut this
        // request pinned.
        ShortcutInfo pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("lucky_video", pinned.getId());
        assertEquals("Video", pinned.getShortLabel().toString());
        Intent intent = pinned.getIntent();
        assertEquals(activity.getPackageName(), intent.getPackage());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.dalveren.app.ui.home.HomeActivity_", intent.getComponent().getClassName());
        // The extra is read untyped and turned into a string, so the check does not depend on how
        // tabData is stored; the two substrings are JSON members.
        String tabData = String.valueOf(intent.getExtras().get("tabData"));
        assertTrue(tabData, tabData.contains("\"fromSource\":\"home_screen_shortcut\"")
                && tabData.contains("\"tabapprl\":\"@shopee-rn/lucky-video/HOME\""));
    }

    @Test
    public void aLauncherThatCannotPinFailsTheRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Making the shadow report no pin support drives createShortcut into its
        // unsupported-launcher failure.
        shadowOf(activity.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        Outcome outcome = new Outcome();
        ShortcutHelper.createShortcut(new AddShortcutRequest(), activity, outcome);
        assertEquals(List.of("Fail to create shortcut. Pinned shortcuts are not supported"), outcome.results);
    }

    @Test
    public void noActivityFailsTheRequest() {
        Outcome outcome = new Outcome();
        ShortcutHelper.createShortcut(new AddShortcutRequest(), null, outcome);
        assertEquals(List.of("Fail to create shortcut. Activity is null"), outcome.results);
    }

    private static class Outcome implements ShortcutHelper.ShortcutCallback {
        /**
         * Results are appended in call order, so a list of one entry proves a single callback.
         */
        final List<String> results = new ArrayList<>();

        @Override
        public void onSuccess() {
            results.add("ok");
        }

        @Override
        public void onFailed(String errMsg) {
            results.add(errMsg);
        }
    }
}
