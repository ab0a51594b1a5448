/*
 * Runs the OTP resend countdown on Robolectric's main looper and records each callback as a
 * string. This shows the order and count of ticks and the single finish call.
 */
package com.dalveren.app.biz.user.ui.auth2.otp.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The OTP resend countdown ticks 3, 2, 1 a second apart, then finishes once. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTaskTest {

    @Test
    public void ticksEachSecondThenFinishes() {
        List<String> calls = new ArrayList<>();
        CountdownCallback callback = new CountdownCallback() {
            @Override
            public void onCountdownFinished() {
                calls.add("done");
            }

            @Override
            public void onCountdownTick(int totalSeconds, int remainingSeconds) {
                calls.add(totalSeconds + ":" + remainingSeconds);
            }

            @Override
            public void onResendReady() {
            }
        };
        // run() reports the first tick at once, before any time passes, so only "3:3" is recorded
        // here.
        new CountdownTask(callback, 3).run();
        assertEquals(List.of("3:3"), calls);
        // Idling 10 s, well past the 3 s countdown, proves nothing more is posted after "done": no
        // extra ticks and no second finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("3:3", "3:2", "3:1", "done"), calls);
    }
}
