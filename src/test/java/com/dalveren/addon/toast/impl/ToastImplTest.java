/*
 * Builds the "GAToast" module the way the host does, from every package the routed
 * RNPackageProviderService supplies, so the real ToastImpl provider is what shows the toasts. The
 * tests check the toast view's message and icon, and the immediate path for a zero or negative
 * delay. They also check the main-looper post for a positive delay, and the dialog fallback used
 * when notifications are off, which hides itself after the toast's duration.
 */
package com.dalveren.addon.toast.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveren.addon.common.AddonTestSupport;
import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addon.toast.bridge.react.RNToastModule;
import com.dalveren.app.bridges.rn.register.RNPackageProviderService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.vn.R;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The "GAToast" module as the React host builds it (bridges' ToastProvider = ToastImpl) shows the design toast. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ToastImplTest {
    /**
     * Assigned anew in setUp before each test, so every test uses the module built from the routed
     * packages.
     */
    private RNToastModule toast;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<NativeModule> modules = new ArrayList<>();
        // Each package gets its own stock context over the same activity. Modules from all
        // packages are pooled, so the lookup by NAME finds the toast module whichever package
        // provides it.
        for (ReactPackage reactPackage : ServiceRouter.get(RNPackageProviderService.class).providePackages()) {
            modules.addAll(reactPackage.createNativeModules(AddonTestSupport.stockContext(activity)));
        }
        toast = AddonTestSupport.module(modules, RNToastModule.NAME);
    }

    /**
     * Each call gets a fresh promise, so a test reads only the answer to that call.
     */
    private TestPromise show(String json) {
        TestPromise promise = new TestPromise();
        toast.show(json, promise);
        return promise;
    }

    @Test
    public void aToastWithoutDelayIsShownAtOnceWithItsMessageAndIcon() {
        assertEquals("{\"error\":0}", show("{\"message\":\"Saved\",\"iconType\":\"success\",\"delay\":0}").resolved);
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("Saved", ((TextView) view.findViewById(R.id.msgTv)).getText().toString());
        // 2131232225 is the success icon's fixed id (values/public.xml), so the icon resolves.
        assertNotNull(((ImageView) view.findViewById(R.id.iconIv)).getDrawable());

        // An unknown icon type hides the icon view, and a delay of -1 still shows the toast at
        // once with the short duration.
        show("{\"message\":\"Plain\",\"iconType\":\"other\",\"delay\":-1}");
        View plain = ShadowToast.getLatestToast().getView();
        assertEquals(View.GONE, plain.findViewById(R.id.iconIv).getVisibility());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void aDelayedToastIsPostedAndShownWhenItsDelayIsOver() {
        show("{\"message\":\"Later\",\"iconType\":\"failure\",\"delay\":500}");
        // A positive delay posts the show, so nothing has been shown before the looper advances.
        assertNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Later", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msgTv)).getText().toString());
    }

    @Test
    public void withNotificationsOffTheToastGoesThroughTheQueueIntoADialogUntilItsDurationEnds() {
        // Turning notifications off on the shadowed NotificationManager sends the toast through
        // the queue into a dialog instead of a system toast.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        show("{\"message\":\"Queued\",\"delay\":0}");
        // idle runs the queued show task, so the dialog is up before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        assertEquals("Queued", ((TextView) dialog.findViewById(R.id.msgTv)).getText().toString());
        // Advancing 2000 ms of looper time passes the toast's duration, and the dialog is
        // dismissed by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(false, dialog.isShowing());
    }
}
