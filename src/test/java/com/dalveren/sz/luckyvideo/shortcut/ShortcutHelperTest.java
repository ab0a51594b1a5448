package com.dalveren.sz.luckyvideo.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        List<String> outcome = new ArrayList<>();
        ShortcutHelper.createShortcut(request, activity, new ShortcutHelper.ShortcutCallback() {
            @Override
            public void onSuccess() {
                outcome.add("ok");
            }

            @Override
            public void onFailed(String errMsg) {
                outcome.add(errMsg);
            }
        });

        assertEquals(List.of("ok"), outcome);
        ShortcutInfo pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("lucky_video", pinned.getId());
        assertEquals("Video", pinned.getShortLabel().toString());
        Intent intent = pinned.getIntent();
        assertEquals(activity.getPackageName(), intent.getPackage());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.dalveren.app.ui.home.HomeActivity_", intent.getComponent().getClassName());
        String tabData = String.valueOf(intent.getExtras().get("tabData"));
        assertTrue(tabData, tabData.contains("\"fromSource\":\"home_screen_shortcut\"")
                && tabData.contains("\"tabapprl\":\"@shopee-rn/lucky-video/HOME\""));
    }

    @Test
    public void noActivityFailsTheRequest() {
        List<String> outcome = new ArrayList<>();
        ShortcutHelper.createShortcut(new AddShortcutRequest(), null, new ShortcutHelper.ShortcutCallback() {
            @Override
            public void onSuccess() {
                outcome.add("ok");
            }

            @Override
            public void onFailed(String errMsg) {
                outcome.add(errMsg);
            }
        });
        assertEquals(List.of("Fail to create shortcut. Activity is null"), outcome);
    }
}
