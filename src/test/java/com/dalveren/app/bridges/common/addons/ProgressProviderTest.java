/*
 * Builds the ProgressModule that ProgressProvider creates from a ReactActivityProvider wrapping a
 * Robolectric activity. It then calls show and hide the way JS does, with a JSON string and a
 * promise. The tests idle the main looper before awaiting each promise. The dialog is then found
 * through ShadowDialog. The first TextView that findLabel locates holds the requested text, or
 * stays empty when the params string is empty.
 */
package com.dalveren.app.bridges.common.addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dalveren.app.bridges.rn.qrcode.TestPromise;
import com.dalveren.react.sdk.activity.ReactActivityProvider;
import com.dalveren.react.sdk.bridge.modules.ui.progress.ProgressModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The progress module handed out by the progress addon's provider, driven as JS drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProgressProviderTest {

    @Test
    public void showsAndHidesTheLoadingDialogOverThePage() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        // An anonymous provider hands the module this activity and context, and the dialog shows
        // over that activity.
        ProgressModule module = new ProgressProvider().createProgressModule(new ReactActivityProvider() {
            @Override public ReactApplicationContext getReactContext() { return reactContext; }
            @Override public Activity getActivity() { return activity; }
        });

        TestPromise shown = new TestPromise();
        module.show("{\"text\":\"Saving\"}", shown);
        // Runs the main-thread work queued by show before the promise is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        // The module resolves with a JSON string in which error 0 marks success.
        assertTrue(((String) shown.await()).contains("\"error\":0"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content root is searched depth-first for its label.
        assertEquals("Saving", findLabel(dialog.findViewById(android.R.id.content)).getText().toString());

        TestPromise hidden = new TestPromise();
        module.hide(hidden);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for hide to settle; a rejection would throw here.
        hidden.await();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showsWithoutTextWhenJsGivesNoParams() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        ProgressModule module = new ProgressProvider().createProgressModule(new ReactActivityProvider() {
            @Override public ReactApplicationContext getReactContext() { return reactContext; }
            @Override public Activity getActivity() { return activity; }
        });
        TestPromise shown = new TestPromise();
        // An empty params string, as when JS passes none, still shows the dialog, with empty text.
        module.show("", shown);
        shadowOf(Looper.getMainLooper()).idle();
        shown.await();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", findLabel(dialog.findViewById(android.R.id.content)).getText().toString());
    }

    /**
     * Depth-first search that returns the first TextView in child order, or null when the tree has
     * none; a dialog with several labels yields only the first.
     */
    private static TextView findLabel(android.view.View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findLabel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
