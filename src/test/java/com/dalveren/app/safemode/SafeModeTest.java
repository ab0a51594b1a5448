/*
 * Tests the safe-mode reaction to React Native errors. Each report goes through
 * SafeModeHandler.reportRnException, whose callback result is handed to RnErrorCallback. The test
 * waits for that callback, then idles the main looper so posted UI work such as the dialog has
 * run. A NonFatalModuleApi registered in setUp collects the error codes of critical reports. The
 * tests follow the dialog's button to the app restart, count reports until SafeModeChecker says
 * the next launch enters safe mode, and check that the home screen shows no dialog by default.
 */
package com.dalveren.app.safemode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.commonbiz.safemode.api.model.SafeModeErrorType;
import com.dalveren.app.ui.proxy.ProxyActivity;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class SafeModeTest {
    /**
     * Copy-on-write, because reports may be delivered on threads other than the test thread.
     */
    private final List<String> criticalCodes = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // Replaces the router's NonFatalModuleApi so critical reports are recorded instead of
        // sent; the other report methods do nothing.
        ServiceRouter.INSTANCE.register(NonFatalModuleApi.class, new NonFatalModuleApi() {
            @Override public void reportException(Throwable throwable) { }
            @Override public void reportException(Throwable throwable, String keyword) { }
            @Override public void reportCriticalException(Throwable throwable, String errorCode, Map<String, String> extraInfo) {
                criticalCodes.add(errorCode);
            }
        });
    }

    private void report(SafeModeErrorType type, Throwable error) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The handler calls back with a handled flag. The wrapper passes it to RnErrorCallback for
        // the same error, then releases the latch, so report returns only after that callback has
        // run.
        SafeModeHandler.reportRnException(error, type, Map.of("page", "cart"), handled -> {
            new RnErrorCallback(error).invoke(handled);
            done.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Runs what the callback posted to the main thread, such as showing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rnErrorShowsTheDialogWhoseButtonRestartsTheApp() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        report(SafeModeErrorType.RN_CRITICAL_ERROR_FRAMEWORK, new IllegalStateException("js"));

        assertEquals(List.of("00000001"), criticalCodes);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The back-home button is found by position, as the second child of the content's first
        // child; a layout change moves it.
        Button backHome = (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        backHome.performClick();

        assertFalse(dialog.isShowing());
        // The restart starts ProxyActivity in a cleared task and kills this process, without
        // finishing the page.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProxyActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void thirdCriticalErrorEntersSafeModeAtNextLaunch() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // After one non-critical and two critical reports, safe mode is still off.
        report(SafeModeErrorType.RN_NON_CRITICAL_ERROR, new RuntimeException());
        report(SafeModeErrorType.RN_CRITICAL_ERROR_PLATFORM, new RuntimeException());
        report(SafeModeErrorType.RN_CRITICAL_ERROR_BUSINESS, new RuntimeException());
        assertFalse(SafeModeChecker.shouldEnterSafeMode(page));
        // Clears the dialog record, so the check below shows whether the next report showed one.
        ShadowDialog.reset();

        report(SafeModeErrorType.RN_CRITICAL_ERROR_REACT_PUSH, new RuntimeException());
        assertEquals(List.of("00000024", "00000028", "00000024", "00000023"), criticalCodes);
        // The report that turns safe mode on shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(SafeModeChecker.shouldEnterSafeMode(page));
        // With safe mode on, ProxyActivity finishes itself during setup.
        Activity proxy = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void homeShowsNoDialogUnlessItsToggleIsOn() {
        Activity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // Neither the home activity nor null gets a dialog in the toggle's default state, and null
        // must not throw.
        SafeModeHandler.showSafeModeDialog(home);
        SafeModeHandler.showSafeModeDialog(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
