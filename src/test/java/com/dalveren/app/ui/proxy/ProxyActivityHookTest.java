/*
 * Checks the static perfEntry hook on ProxyActivity. Each test registers a listener on WebRegister
 * and calls sendAppLinkCallback, then checks which of two things happened: the method's own body
 * sent its event, or a patch object was handed the call instead. Both tests share the events list
 * through that listener. tearDown resets perfEntry and removes the listener so neither static
 * carries into other tests.
 */
package com.dalveren.app.ui.proxy;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.app.web.WebRegister;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hot-fix hook: with perfEntry unset a method runs its own body; a patch that takes it runs instead. */
@RunWith(RobolectricTestRunner.class)
public class ProxyActivityHookTest {
    /**
     * Each event is stored as its name, a space and its data, so one string comparison checks
     * both.
     */
    private final List<String> events = new ArrayList<>();
    private final WebRegister.WebEventListener listener = (name, data) -> events.add(name + " " + data);

    @After
    public void tearDown() {
        ProxyActivity.perfEntry = null;
        WebRegister.removeListener(listener);
    }

    @Test
    public void unsetPerfEntryRunsOwnBody() {
        ProxyActivity.perfEntry = null;
        WebRegister.addListener(listener);
        ProxyActivity.sendAppLinkCallback("https://marketplace.example/a");
        assertEquals(1, events.size());
        assertEquals("app_link_callback {\"url\":\"https://marketplace.example/a\"}", events.get(0));
    }

    @Test
    public void patchThatTakesTheCallReplacesTheBody() {
        final List<Integer> dispatched = new ArrayList<>();
        ProxyActivity.perfEntry = new IAFz3z() {
            @Override
            public boolean isSupport(int methodId, Object[] args, Object target, boolean isStatic) {
                // Only id 19 is claimed here; any other id would leave the call to the method's
                // own body.
                return methodId == 19;
            }

            @Override
            public Object accessDispatch(int methodId, Object[] args, Object target, boolean isStatic) {
                dispatched.add(methodId);
                return null;
            }
        };
        WebRegister.addListener(listener);
        ProxyActivity.sendAppLinkCallback("https://marketplace.example/a");
        // The listener saw nothing, so the body never ran; because isSupport answered true, the
        // call went to accessDispatch exactly once.
        assertTrue(events.isEmpty());
        assertEquals(1, dispatched.size());
    }
}
