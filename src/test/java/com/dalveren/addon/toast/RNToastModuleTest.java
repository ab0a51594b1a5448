/*
 * Tests RNToastModule with a lambda provider that records the parsed request fields, which checks
 * the JSON-to-request mapping without showing anything. With a null provider the module resolves
 * error 1 with "Toast not shown" instead of throwing.
 */
package com.dalveren.addon.toast;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addon.toast.bridge.react.RNToastModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RNToastModuleTest {
    @Test
    public void showHandsTheToastOnOrAnswersAnError() {
        List<String> shown = new ArrayList<>();
        TestPromise promise = new TestPromise();
        // The recorded string joins message, icon type and delay, so it shows that the delay 200
        // arrives intact.
        new RNToastModule(stockContext(null), (context, request) -> shown.add(request.getMessage() + " " + request.getIconType() + " " + request.getDelay()))
                .show("{\"message\":\"Saved\",\"iconType\":\"success\",\"delay\":200}", promise);
        assertEquals("[Saved success 200]", shown.toString());
        assertEquals("{\"error\":0}", promise.resolved);
        new RNToastModule(stockContext(null), null).show("{\"message\":\"Saved\"}", promise);
        assertEquals("{\"error\":1,\"errorMessage\":\"Toast not shown\"}", promise.resolved);
    }
}
