/*
 * Calls the addon's web modules through webCall and compares the JSON answers, including the error
 * envelope for a missing name or id.
 */
package com.dalveren.addon.firebase_perf;

import android.app.Activity;

import com.dalveren.addon.firebase_perf.proto.TraceIdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalveren.addon.common.AddonTestSupport.webCall;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FirebasePerfAddonTest {
    private final FirebasePerfAddon addon = new FirebasePerfAddon();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void startTraceAnswersTheTraceId() {
        // The answered id, traceId, is then passed to the metric call, which answers success.
        assertEquals("{\"error\":0,\"data\":{\"traceId\":\"traceId\"}}", webCall(addon, activity, "startFirebaseTrace", "{\"traceName\":\"pdp\"}"));
        assertEquals("{\"error\":0}", webCall(addon, activity, "putFirebaseTraceMetric", "{\"traceId\":\"traceId\",\"metricName\":\"m\",\"value\":3}"));
    }

    @Test
    public void emptyNameOrIdIsAnErrorAndNoRequestNoAnswer() {
        assertEquals("{\"error\":1,\"errorMessage\":\"Error: Trace Name is empty.\"}", webCall(addon, activity, "startFirebaseTrace", "{}"));
        // Reaches the service directly: an empty id gives error code 1 without any web call.
        assertEquals(1, addon.service.stopTrace(new TraceIdRequest("")).getErrorCode());
        // A null request gets no answer at all, so webCall returns null.
        assertEquals(null, webCall(addon, activity, "startFirebaseTrace", null));
    }
}
