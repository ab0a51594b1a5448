/*
 * Checks that routing to a React page gives an intent for the transparent React activity that
 * resolves in the manifest. Launching it must read the route extras and create a React root view,
 * and setup must then fail inside the config service's instance-manager lookup.
 */
package com.dalveren.app.container.rn.react;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.container.rn.impl.RnConfigServiceImpl;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReactActivityTest {

    @Test
    public void routedPageAsksTheHostToCreateItsReactInstance() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Screen name, container type and props travel as intent extras and are read back from the
        // activity's fields below.
        new ReactTransparentActivity.IntentBuilder(host).screenName("@shop/cart").containerType(3)
                .propsEvent("{\"a\":1}").startForResult(9281);
        // The intent is captured rather than launched, so the activity can be built from it.
        Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ReactTransparentActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0));

        // React Native's JS engine (native) does not load on the JVM: the page gets as far as the
        // host's instance manager building its instance.
        ActivityController<ReactTransparentActivity> controller = Robolectric.buildActivity(ReactTransparentActivity.class, next);
        // The failure must come from getReactInstanceManager, so a failure earlier in setup does
        // not pass this test.
        LinkageError engine = assertThrows(LinkageError.class, controller::setup);
        assertTrue(Arrays.stream(engine.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(RnConfigServiceImpl.class.getName())
                && frame.getMethodName().equals("getReactInstanceManager")));
        // controller.get() still returns the instance whose fields were set before the throw.
        ReactActivity page = controller.get();
        assertEquals("@shop/cart", page.screenName);
        assertEquals(3, page.containerType);
        assertEquals("{\"a\":1}", page.propsEvent);
        assertTrue(page.rootView instanceof ReactRootView);
    }
}
