/*
 * Builds a RiskTokenRequest with a StatusListener2 that logs each callback into a list, then runs
 * call(). The assertion follows at once with no waiting, so the callbacks have already run by
 * then: onStart, then onFailure with -424, and no onMessage.
 */
package com.dalveren.shpssdk.utils.device;

import static org.junit.Assert.assertEquals;

import com.dalveren.shpssdk.callback.StatusListener2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A risk token request whose body the native library does not sign fails before any network call. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RiskTokenRequestTest {

    @Test
    public void withoutASignedBodyTheListenerIsToldTheFailure() {
        List<String> events = new ArrayList<>();
        new RiskTokenRequest(1, new StatusListener2() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onMessage(String progress) {
                events.add("token " + progress);
            }

            @Override
            public void onFailure(int statusCode, String reason) {
                events.add("failure " + statusCode);
            }
        }).call();

        // Equality on the whole list also proves the order and that no token message came between
        // the two.
        assertEquals(List.of("start", "failure -424"), events);
    }
}
