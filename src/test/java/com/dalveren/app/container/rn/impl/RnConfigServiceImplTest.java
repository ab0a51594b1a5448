/*
 * Checks how the container's React configuration service learns of the fork's instance manager.
 * With none set, the service reports null. A listener added at that point is called once when the
 * host sets a manager, and multi-context mode reads as on afterwards. An after-test hook clears
 * the static field by reflection, so the next test again starts with no manager.
 */
package com.dalveren.app.container.rn.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.container.rn.react.context.MultiContextManager;
import com.facebook.shopee.react.ReactInstanceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The container's React configuration as pages and plugins read it. */
@RunWith(RobolectricTestRunner.class)
public class RnConfigServiceImplTest {

    /** The fork's instance outlives one test in the shared JVM; the rest of the run has none. */
    @After
    public void unsetTheForkInstance() throws Exception {
        // The static field is looked up by name, so renaming it in the manager makes this hook
        // throw NoSuchFieldException after every test.
        Field instance = MultiContextManager.class.getDeclaredField("instanceV2");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aListenerWaitingForTheForkInstanceHearsItWhenTheHostSetsIt() {
        assertNull(RnConfigServiceImpl.INSTANCE.getReactInstanceManagerV2IfCreated());
        List<ReactInstanceManager> heard = new ArrayList<>();
        RnConfigServiceImpl.INSTANCE.addReactInstanceManagerV2CreatedListener(heard::add);

        ReactInstanceManager manager = new ReactInstanceManager();
        MultiContextManager.setReactInstanceManagerV2(manager);
        // The exact one-element list fails both when the listener is not called and when it is
        // called more than once for a single set.
        assertEquals(List.of(manager), heard);
        assertTrue(RnConfigServiceImpl.INSTANCE.enableMultiContext());
    }
}
