/*
 * A runner rather than an assertion test: it starts ProxyActivity with a launcher or deep-link
 * intent, then builds whichever activity the last one started, printing each, so the start path
 * can be watched. The chain stops when no activity was started, when an intent has no component,
 * or after 20 activities.
 */
package com.dalveren.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.ui.proxy.ProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric: the application from the manifest, then the launcher activity
 * ProxyActivity with the deep link given as -Dstart.uri=... (none: a plain launcher start), then
 * every activity that an opened activity starts. Prints each activity that opened.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The property is empty when -Dstart.uri is not given, and an empty value selects the
        // launcher intent.
        String uri = System.getProperty("start.uri", "");
        Intent intent;
        if (uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        // setClass pins the intent to ProxyActivity, so a deep link is always delivered there.
        intent.setClass(RuntimeEnvironment.getApplication(), ProxyActivity.class);
        Activity activity = Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
        report(activity);
        // The proxy is already counted, so at most 20 activities open including it.
        int opened = 1;
        while (opened < 20) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // An intent without a component is implicit and can't be built here as a class, so the
            // run stops.
            if (next.getComponent() == null) {
                System.out.println("started outside the app: " + next);
                break;
            }
            Class<? extends Activity> type = activityClass(next.getComponent().getClassName());
            // Each activity is built with the intent that started it, so its data and extras carry
            // through.
            activity = Robolectric.buildActivity(type, next).setup().get();
            report(activity);
            opened++;
        }
    }

    private static void report(Activity activity) {
        Intent intent = activity.getIntent();
        // Data and extras are printed only when present, and activities that finished during setup
        // are marked.
        System.out.println("opened: " + activity.getClass().getName()
                + (intent.getData() != null ? " data=" + intent.getData() : "")
                + (intent.getExtras() != null ? " extras=" + intent.getExtras() : "")
                + (activity.isFinishing() ? " (finished)" : ""));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            // An unknown class name ends the chain; it is rethrown unchecked so the test fails
            // with the cause attached.
            throw new IllegalStateException(e);
        }
    }
}
