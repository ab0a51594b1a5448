/*
 * Boots the application from the manifest and follows a launcher intent. ProxyActivity must start
 * HomeActivity_ with KEY_FROM_PROXY set and finish itself, and the home activity must then set up
 * without finishing. The Config installs a shadow for MMKV so the application can start under
 * Robolectric.
 */
package com.dalveren.app;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.proxy.ProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class AppStartTest {

    @Test
    public void launcherStartOpensHome() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ShopeeApplication);
        // A null component would mean the application's start did not build it.
        assertNotNull(ShopeeApplication.get().component);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, launch).setup().get();

        // The proxy forwards during setup, so the started intent is already recorded by the time
        // setup returns.
        Intent next = shadowOf(proxy).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("KEY_FROM_PROXY", false));
        assertTrue(proxy.isFinishing());

        // The recorded intent is used to build the home activity, so it receives the same extras
        // the proxy set.
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, next).setup().get();
        assertTrue(!home.isFinishing());
    }
}
