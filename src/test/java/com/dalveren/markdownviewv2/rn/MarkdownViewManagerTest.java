/*
 * Tests the "RNMarkdownView" manager that the app's V2 package list provides, which is built with
 * the V2 bridge's ReactApplicationContext. show creates the view, attaches it to an activity,
 * applies all props in one batch and idles the main looper, so the first streamed tick is visible
 * when it returns. One test checks rendering with a heading style, and the other drives the "stop"
 * and "reset" commands against the paused looper clock.
 */
package com.dalveren.markdownviewv2.rn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.app.bridges.rn.register.RNPackageProviderService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The fork's "RNMarkdownView" as the fork's React host gets it from the app's packages. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MarkdownViewManagerTest {

    /**
     * The V2 packages come from providePackagesV2 and return their managers as plain objects, so
     * each one is cast to ViewManager before getName is checked. The final cast is unchecked, and
     * the AssertionError fires when no package registers the name.
     */
    @SuppressWarnings("unchecked")
    private static ViewManager<MarkdownView, ?> managerFromHost() {
        com.facebook.shopee.react.bridge.ReactApplicationContext context =
                new com.facebook.shopee.react.bridge.ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (com.facebook.shopee.react.ReactPackage reactPackage : ServiceRouter.get(RNPackageProviderService.class).providePackagesV2()) {
            for (Object manager : reactPackage.createViewManagers(context)) {
                if (((ViewManager<?, ?>) manager).getName().equals("RNMarkdownView")) {
                    return (ViewManager<MarkdownView, ?>) manager;
                }
            }
        }
        throw new AssertionError("no RNMarkdownView");
    }

    /**
     * Order matters here: the view is on screen before its props are applied, so the ticks those
     * props start can run during the idle. The view itself uses the standard ThemedReactContext,
     * with tag and id 4.
     */
    private static MarkdownView show(ViewManager<MarkdownView, ?> manager, Object... props) {
        ThemedReactContext context = new ThemedReactContext(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication());
        MarkdownView view = manager.createView(4, context, null, null, null);
        view.setId(4);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(props)));
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void rendersTheMarkdownOfTheContentProp() {
        // The headingStyle map gives only an h2 text size, so it does not change the characters.
        // The "##" mark and the list bullets drop out, leaving "Items", a blank line, and one line
        // per item.
        MarkdownView view = show(managerFromHost(), "content", "## Items\n\n- one\n- two", "headingStyle", JavaOnlyMap.of("h2", JavaOnlyMap.of("textSize", 20)));
        assertEquals("Items\n\none\ntwo", view.getText().toString().trim());
    }

    @Test
    public void stopHaltsTheStreamAndResetRevealsFromTheStartAgain() {
        ViewManager<MarkdownView, ?> manager = managerFromHost();
        // At 4 characters per tick every 50 ms, the first tick shows "abcd" of the ten-character
        // text.
        MarkdownView view = show(manager, "streamEnabled", true, "streamCharsPerTick", 4, "streamIntervalMs", 50, "content", "abcdefghij");
        assertEquals("abcd", view.getText().toString());

        // After "stop", 200 ms, which is four intervals, reveals nothing more.
        manager.receiveCommand(view, "stop", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("abcd", view.getText().toString());

        // "reset" starts the reveal over from the beginning, so its first tick shows the same four
        // characters again.
        manager.receiveCommand(view, "reset", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abcd", view.getText().toString());
        // Two further 50 ms intervals add "efgh" and then the last two characters; the second tick
        // stops at the end of the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("abcdefghij", view.getText().toString());
    }
}
