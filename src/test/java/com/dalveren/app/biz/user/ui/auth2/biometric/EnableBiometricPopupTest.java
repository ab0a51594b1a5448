/*
 * Checks the biometric popup activity in two device states, driven through BiometricDevice's
 * enrolled flag. When enrolled, tapping Enable Now starts the enable screen with the popup's
 * scene, and setting that screen up is enough to finish it with RESULT_OK and turn biometric login
 * on at the back end. When not enrolled, the popup's only button is OK: it starts nothing and
 * finishes. The reset method restores the device flag and logs the session out.
 */
package com.dalveren.app.biz.user.ui.auth2.biometric;

import static com.dalveren.app.biz.user.ui.auth2.AuthViews.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.app.biz.user.network.processors.login.AccountBackend;
import com.dalveren.app.biz.user.ui.auth2.AuthViews;
import com.dalveren.app.biz.user.ui.auth2.biometric.enablepopup.EnableBiometricPopupProxyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The biometric popup: on a device with biometrics, "enable now" opens the enable screen, whose prompt and
 * back end turn biometric login on for the user; on one without, the popup only says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class EnableBiometricPopupTest {

    @After
    public void reset() {
        BiometricDevice.INSTANCE.setEnrolled(false);
        AuthViews.logOut();
    }

    @Test
    public void enableNowTurnsBiometricLoginOnAndAnUnsupportedDeviceOnlyCloses() {
        // A fresh account is signed up and put straight into the session, without going through
        // the login screen.
        long userId = AccountBackend.INSTANCE.signUp("dan" + System.nanoTime(), "pw").getResponse().userid;
        UserSessionManager.getInstance().setUserId(userId);
        BiometricDevice.INSTANCE.setEnrolled(true);
        // The same intent, carrying the after_login scene, is used for both popups.
        Intent intent = new Intent().putExtra("scene", "after_login");
        EnableBiometricPopupProxyActivity popup = Robolectric.buildActivity(EnableBiometricPopupProxyActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The popup's dialog is found as the latest shown dialog, and its button is found by its
        // exact text.
        clickText(dialog.getWindow().getDecorView(), "Enable Now");
        // Idling runs whatever the click posted to the main looper before the started intent is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent enable = shadowOf(popup).getNextStartedActivity();
        assertEquals(EnableBiometricActivity.class.getName(), enable.getComponent().getClassName());
        assertEquals("after_login", enable.getStringExtra("scene"));
        // Besides the scene, the enable screen receives enableType 8, and the popup closes behind
        // it.
        assertEquals(8, enable.getIntExtra("enableType", 0));
        assertTrue(popup.isFinishing());

        EnableBiometricActivity screen = Robolectric.buildActivity(EnableBiometricActivity.class, enable).setup().get();
        // The enable screen already finishes during setup, and the back end then has biometric
        // login on for this user.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(AccountBackend.INSTANCE.isBiometricEnabled(userId));

        BiometricDevice.INSTANCE.setEnrolled(false);
        EnableBiometricPopupProxyActivity unsupported = Robolectric.buildActivity(EnableBiometricPopupProxyActivity.class, intent).setup().get();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        shadowOf(Looper.getMainLooper()).idle();
        // Without biometrics no screen is started, and the popup still closes.
        assertNull(shadowOf(unsupported).getNextStartedActivity());
        assertTrue(unsupported.isFinishing());
    }
}
