/*
 * Takes the navigator module from the SDK singleton and drives it against a Robolectric activity
 * in both directions. A push of an rn path must start the React container with the path's screen
 * name. A pop must finish the page and hand back the JSON payload as a string extra.
 */
package com.dalveren.app.biz.launch.impl.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.container.rn.react.ReactActivity;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;
import com.dalveren.sdk.modules.ui.navigator.options.PopOption;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launch list gave the SDK its module graph: the SDK's navigator pushes through the app's
 * navigator and closes a page with its data as the page's result.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchSdkComponentTest {

    @Test
    public void theSdkNavigatorGoesThroughTheAppNavigator() {
        NavigatorModule navigator = ShopeeSdk.getInstance().navigatorModule;
        assertNotNull(navigator);
        // The module accessor must return the same instance, so both entry points share one
        // navigator.
        assertSame(navigator, ShopeeSdk.getModule().navigator);

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        navigator.push(page, NavigationPath.fromPath("rn/@shop/PAGE"), new JsonObject());
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ReactActivity.class.getName(), opened.getComponent().getClassName());
        // The rn/ prefix is dropped: "rn/@shop/PAGE" becomes the screen name "@shop/PAGE".
        assertEquals("@shop/PAGE", opened.getStringExtra(ReactActivity.EXTRA_SCREEN_NAME));

        JsonObject data = new JsonObject();
        data.addProperty("picked", 2);
        // The data is passed with PopOption(1), and the checks below expect the page to be
        // finishing with RESULT_OK and the JSON written compactly under the data key.
        navigator.pop(page, data, new PopOption(1));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("{\"picked\":2}", shadowOf(page).getResultIntent().getStringExtra("data"));
    }
}
