/*
 * Drives the stock runtime's error-handler module against a fake ErrorHandler that logs each call,
 * in order, into calls and keeps the crash dialog's request, so a test can finish the dialog
 * itself and then check both the promise and the sequence of handler calls.
 */
package com.dalveren.addon.commonerrorhandler;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addon.commonerrorhandler.bridge.react.RNCommonErrorHandlerModule;
import com.dalveren.addon.commonerrorhandler.components.TrackerComponent;
import com.dalveren.addon.commonerrorhandler.proto.CrashDialogRequest;
import com.dalveren.navigator.options.PushOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonErrorHandlerAddonTest {
    private final List<String> calls = new ArrayList<>();
    private CrashDialogRequest dialog;
    /**
     * Only the calls the tests check are logged; the other methods are empty stubs, and getTracker
     * gives null.
     */
    private final ErrorHandler handler = new ErrorHandler() {
        public void showErrorDialog(Activity a, ErrorConfig c, PushOption p, Function0<Unit> f1, Function0<Unit> f2) { }
        public void showToast(int duration, Activity a) { calls.add("toast " + duration); }
        public void showJSCrashError(Activity a, String errorJSON) { calls.add("crash " + errorJSON); }
        public void showNetworkTroubleshootingPage(Activity a) { }
        public void goBackToPage(Activity a, String targetPage) { calls.add("back " + targetPage); }
        public void retryOnPage(String pageName) { }
        public void showCrashDialog(Activity a, int type, CrashDialogRequest request) { calls.add("dialog " + type); dialog = request; }
        public void cleanActions(String type) { calls.add("clean " + type); }
        public void showErrorPage(Activity a, String t, String m, PushOption p, Function0<Unit> f1, Function0<Unit> f) { }
        public TrackerComponent getTracker() { return null; }
    };

    private RNCommonErrorHandlerModule errorModule(Activity activity) {
        // A new addon and module on each call, on a stock context whose current activity is the
        // one given.
        return module(new CommonErrorHandlerAddon(handler).getReactPackages().get(0).createNativeModules(stockContext(activity)), "CommonErrorHandler");
    }

    @Test
    public void showDialogSettlesThePromiseWithTheDialogResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RNCommonErrorHandlerModule errors = errorModule(activity);
        TestPromise promise = new TestPromise();
        errors.showDialog("{\"type\":2}", promise);
        // Runs what the module posted to the main looper; after this the fake holds the dialog
        // request used below.
        shadowOf(Looper.getMainLooper()).idle();
        // The promise waits for the dialog's result, not just for the dialog to open; a success
        // result then answers it with error 0.
        assertFalse(promise.settled);
        dialog.onDialogResult(AddonResult.success());
        assertEquals("{\"error\":0}", promise.resolved);

        errors.goBackToPreviousPage("{\"key\":\"home\"}", promise);
        errors.showToast("{\"duration\":3}", promise);
        errors.cleanActions("{\"key\":\"all\"}", promise);
        shadowOf(Looper.getMainLooper()).idle();
        // The order shows that cleanActions took effect during its call, while
        // goBackToPreviousPage and showToast waited for the idle: dialog 2 was logged earlier,
        // clean all during the call, then back home and toast 3 in call order; each JSON key
        // becomes the handler's argument.
        assertEquals("[dialog 2, clean all, back home, toast 3]", calls.toString());
    }

    @Test
    public void noActivityOrAFinishingOneDropsTheCall() {
        TestPromise promise = new TestPromise();
        errorModule(null).showDialog("{\"type\":1}", promise);
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        errorModule(finishing).showJSCrashError("{\"errorJson\":\"{}\"}", promise);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither call reaches the handler or settles the promise: with no activity, or a
        // finishing one, the module drops the call instead of rejecting it.
        assertFalse(promise.settled);
        assertEquals("[]", calls.toString());
    }
}
