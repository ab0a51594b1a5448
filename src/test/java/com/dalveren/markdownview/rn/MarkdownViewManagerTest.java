/*
 * Tests the "RNMarkdownView" view manager that the app's registered React packages hand the host,
 * and drives it as the host would. managerFromHost scans every provided package for the manager,
 * and create builds a view under a themed context and attaches it to an activity. update then
 * applies one batch of props. Robolectric keeps the main looper paused, so each test decides what
 * runs: idle() runs the tasks that are already due, and idleFor() moves the clock forward, which
 * runs the view's posted stream ticks one interval at a time. The helpers are package-visible and
 * generic so that other tests can reuse them.
 */
package com.dalveren.markdownview.rn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.app.bridges.rn.register.RNPackageProviderService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.facebook.react.ReactPackage;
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

/** The stock runtime's "RNMarkdownView" as the React host gets it from the app's packages. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MarkdownViewManagerTest {

    /**
     * Builds each package's managers with a fresh ReactApplicationContext and returns the first
     * one named "RNMarkdownView". The cast is unchecked because the name is the only check made.
     * If no package registers the name, the AssertionError fails the test at this point.
     */
    @SuppressWarnings("unchecked")
    static <V extends android.view.View> ViewManager<V, ?> managerFromHost() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (ReactPackage reactPackage : ServiceRouter.get(RNPackageProviderService.class).providePackages()) {
            for (ViewManager<?, ?> manager : reactPackage.createViewManagers(context)) {
                if (manager.getName().equals("RNMarkdownView")) {
                    return (ViewManager<V, ?>) manager;
                }
            }
        }
        throw new AssertionError("no RNMarkdownView");
    }

    /**
     * Takes props as alternating key and value arguments for JavaOnlyMap.of, and returns the same
     * view so that create and update can be chained.
     */
    static <V extends android.view.View> V update(ViewManager<V, ?> manager, V view, Object... props) {
        // As the host applies a batch of props: the setters, then onAfterUpdateTransaction.
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(props)));
        // Runs what the batch posted to the main thread, so a streaming view's first tick is
        // already on screen when update returns.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static ReactMarkdownView create(ViewManager<ReactMarkdownView, ?> manager) {
        ThemedReactContext context = new ThemedReactContext(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication());
        // The view gets tag 2 with null extra arguments, and its id is set to the same number.
        ReactMarkdownView view = manager.createView(2, context, null, null, null);
        view.setId(2);
        // On screen, so the view's posted ticks run.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        return view;
    }

    @Test
    public void rendersTheMarkdownOfTheContentProp() {
        ViewManager<ReactMarkdownView, ?> manager = managerFromHost();
        // The heading mark, the bold markers and the link target all drop out of the rendered
        // text; trim removes any whitespace left at either end.
        ReactMarkdownView view = update(manager, create(manager), "content", "# Title\n\nSome **bold** [link](https://example.com)");
        assertEquals("Title\n\nSome bold link", view.getText().toString().trim());
    }

    @Test
    public void streamsCharsPerTickAndPauseHoldsUntilResume() {
        ViewManager<ReactMarkdownView, ?> manager = managerFromHost();
        // At 3 characters per tick every 100 ms, the first tick runs inside update's idle and
        // shows "abc" of "abcdefgh".
        ReactMarkdownView view = update(manager, create(manager),
                "streamEnabled", true, "streamCharsPerTick", 3, "streamIntervalMs", 100, "content", "abcdefgh");
        assertEquals("abc", view.getText().toString());

        // After "pause", 500 ms of clock time, which is five intervals, adds nothing.
        manager.receiveCommand(view, "pause", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("abc", view.getText().toString());

        // Command "2" lets the held stream go on. A single idle with no clock advance shows the
        // next three characters, so this tick does not wait a full interval.
        manager.receiveCommand(view, "2", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abcdef", view.getText().toString());
        // One more 100 ms interval adds the last two characters; a tick of three stops at the end
        // of the eight-character text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("abcdefgh", view.getText().toString());
    }

    @Test
    public void aMarkdownIdResumesItsCachedProgressOnlyForTheSameText() {
        ViewManager<ReactMarkdownView, ?> manager = managerFromHost();
        // At 2 characters per tick this first view shows "ab". Dropping it leaves that progress
        // recorded under "m1".
        ReactMarkdownView first = update(manager, create(manager),
                "streamEnabled", true, "streamCharsPerTick", 2, "streamIntervalMs", 100, "markdownId", "m1", "content", "abcdef");
        manager.onDropViewInstance(first);

        // With the same id and the same text, the view starts from the two recorded characters,
        // and its first tick adds two more, giving "abcd".
        ReactMarkdownView same = update(manager, create(manager),
                "streamEnabled", true, "streamCharsPerTick", 2, "streamIntervalMs", 100, "markdownId", "m1", "content", "abcdef");
        assertEquals("abcd", same.getText().toString());
        manager.onDropViewInstance(same);

        // With the same id but the text "xyz", the recorded progress is not used, and the first
        // tick shows "xy" as for a new view.
        ReactMarkdownView other = update(manager, create(manager),
                "streamEnabled", true, "streamCharsPerTick", 2, "streamIntervalMs", 100, "markdownId", "m1", "content", "xyz");
        assertEquals("xy", other.getText().toString());
    }
}
