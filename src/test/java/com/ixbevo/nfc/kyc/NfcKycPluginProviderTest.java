/*
 * Checks that once plugin preinstall has finished, the nfckyc plugin is marked initialized and the
 * app navigator resolves SPP_NFC_SETTING to the system NFC settings screen, started in a new task.
 */
package com.ixbevo.nfc.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.options.PushOption;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NfcKycPluginProviderTest {

    @Test
    public void thePluginLoaderGivesTheNavigatorTheNfcSettingsRoute() throws Exception {
        // Preinstall is polled every 20 ms for up to 10 s; if it never finishes, the loop just
        // ends and the nfckyc check below fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (!PluginInitHelper.INSTANCE.isPreinstallDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(Boolean.TRUE, PluginInitHelper.initedPlugins.get("nfckyc"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().push(activity,
                NavigationPath.fromPath("SPP_NFC_SETTING"), new JsonObject(), PushOption.of(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_NFC_SETTINGS, started.getAction());
        // The bit test passes whatever other flags are set, as long as FLAG_ACTIVITY_NEW_TASK is
        // among them.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
