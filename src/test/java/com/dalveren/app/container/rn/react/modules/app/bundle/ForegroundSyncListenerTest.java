package com.dalveren.app.container.rn.react.modules.app.bundle;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import com.dalveren.app.container.rn.react.ReactApplication;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.util.Logger2;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The host's foreground bundle sync, as the start adds it to the app's lifecycle observer. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundSyncListenerTest {
    private Logger2 original;

    @After
    public void restore() {
        if (original != null) ReactPush.AppLogger = original;
    }

    @Test
    public void comingToTheForegroundSyncsOncePerPeriod() throws Exception {
        ReactApplication.getInstance();
        original = ReactPush.AppLogger;
        BlockingQueue<String> syncs = new LinkedBlockingQueue<>();
        ReactPush.AppLogger = (Logger2) Proxy.newProxyInstance(Logger2.class.getClassLoader(), new Class<?>[] {Logger2.class},
                (proxy, method, args) -> {
                    if (args != null && args.length > 0 && String.valueOf(args[0]).startsWith("V7 sync, source: ")) {
                        syncs.add(String.valueOf(args[0]));
                    }
                    return method.invoke(original, args);
                });
        AppLifecycleObserver lifecycle = ServiceRouter.getService(AppLifecycleObserver.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Within the period (10 s by default) since the listener was made: no sync.
        lifecycle.onEnterForeground(activity);
        assertNull(syncs.poll(300, TimeUnit.MILLISECONDS));

        ShadowSystemClock.advanceBy(11, TimeUnit.SECONDS);
        lifecycle.onEnterForeground(activity);
        String sync = syncs.poll(20, TimeUnit.SECONDS);
        assertTrue(sync, sync.startsWith("V7 sync, source: becomeActive"));
        // Right after a sync, the next foreground waits for the next period.
        lifecycle.onEnterForeground(activity);
        assertNull(syncs.poll(300, TimeUnit.MILLISECONDS));
    }
}
