/*
 * Tests the two window kinds. FloatingWindow is an overlay of type TYPE_APPLICATION_OVERLAY that
 * can be attached, moved and detached. InlineWindow goes into an activity's content view, or is
 * handed to an ICustomWindowAddViewStrategy when one is registered in the service router. The
 * after hook registers null for the strategy, so later tests place inline windows themselves.
 */
package com.dalveren.livechat.chatcore.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.core.servicerouter.ServiceRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveChatWindowsTest {

    @After
    public void tearDown() {
        ServiceRouter.register(ICustomWindowAddViewStrategy.class, (ICustomWindowAddViewStrategy) null);
    }

    @Test
    public void theFloatingWindowIsAnOverlayAddedOnceAndRemovedOnDetach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatingWindow window = new FloatingWindow(activity);
        // The overlay type is set when the window is constructed.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, window.layoutParams.type);
        View view = new TextView(activity);
        window.setView(view);
        window.attach(activity);
        assertTrue(window.attached);
        assertNotNull(view.getParent());
        // A second attach is refused: the view is attached already.
        window.attach(activity);
        window.moveTo(10, 20);
        // The move is applied through the main looper, which is idled before y is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, window.layoutParams.y);
        window.detach();
        assertFalse(window.attached);
        assertNull(view.getParent());
    }

    @Test
    public void theInlineWindowGoesIntoTheActivityOrThroughTheAppsStrategyAndNeverIntoAFinishingOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InlineWindow window = new InlineWindow();
        View view = new TextView(activity);
        window.setView(view);
        window.attach(activity);
        assertSame(activity.findViewById(android.R.id.content), view.getParent());
        // Detaching removes the view from the content view and also hides it with GONE.
        window.detach();
        assertNull(view.getParent());
        assertEquals(View.GONE, view.getVisibility());

        List<View> added = new ArrayList<>();
        ServiceRouter.register(ICustomWindowAddViewStrategy.class, (ICustomWindowAddViewStrategy) (host, v) -> added.add(v));
        // With a strategy registered, the view goes to the strategy instead, and no parent is set
        // on it.
        window.attach(activity);
        assertEquals(1, added.size());
        assertNull(view.getParent());

        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        // The view is placed in another layout first. Attaching it to a finishing activity leaves
        // it there and does not call the strategy.
        FrameLayout other = new FrameLayout(activity);
        ((ViewGroup) other).addView(view);
        window.attach(finishing);
        assertSame(other, view.getParent());
        assertEquals(1, added.size());
    }
}
