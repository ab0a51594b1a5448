/*
 * Checks the content providers that start with the process. The crash handler provider replaces
 * the default uncaught-exception handler, and the settings provider gives the Facebook SDK its
 * executor and has its calls recorded by LaunchTypeTracker. The crash handler itself passes each
 * crash on to the handler it wraps. startProviderOf resolves a provider from the manifest by
 * authority and lets Robolectric create it, so the provider's own startup does the installing.
 */
package com.dalveren.app.util;

import android.content.ContentProvider;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.dalveren.luban.module.launch2.launchtype.ComponentCall;
import com.dalveren.luban.module.launch2.launchtype.LaunchTypeTracker;
import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartupProvidersTest {

    /** Creates a provider the way the system does at process start: from its manifest entry. */
    private static void startProviderOf(String authority) throws Exception {
        // The class name and authority both come from the manifest entry, so a provider missing
        // from the manifest cannot be started here.
        ProviderInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider(authority, 0);
        Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class), info.authority);
    }

    @Test
    public void manifestProvidersInstallTheCrashHandlerAndTheSdkExecutorAndTrackCalls() throws Exception {
        // The default handler is process-wide state; it is saved first and restored in finally so
        // later tests keep the handler they started with.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        startProviderOf("com.dalveren.vn.uncaught-exception-handler");
        startProviderOf("com.dalveren.vn.facebook-settings");
        try {
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ShopeeUncaughtExceptionHandler);
            assertSame(FacebookSettingsContentProvider.executor, FacebookSdk.getExecutor());

            Uri uri = Uri.parse("content://com.dalveren.vn.facebook-settings/x");
            // The query answers null; what matters is that it reaches the provider and is recorded
            // as a query call on that class.
            assertNull(RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null));
            assertTrue(LaunchTypeTracker.getCalls().contains(
                    new ComponentCall(FacebookSettingsContentProvider.class.getName(), "query")));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void crashIsHandedToThePreviousHandler() {
        List<Throwable> handedOn = new ArrayList<>();
        RuntimeException crash = new RuntimeException("boom");
        // The lambda is passed in as the previous handler, and the crash must reach it once, as
        // the same object.
        new ShopeeUncaughtExceptionHandler((t, e) -> handedOn.add(e)).uncaughtException(Thread.currentThread(), crash);
        assertEquals(List.of(crash), handedOn);
    }
}
