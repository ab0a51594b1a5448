/*
 * Checks that a provider whose bound service never connects gives up with a retryable error
 * instead of waiting forever.
 */
package com.dalveren.shpssdk.utils.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.dalveren.shpssdk.utils.identifier.provider.IdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** A provider reading the id over a bound service's binder. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BaseProviderTest {

    @Test
    public void aServiceThatNeverConnectsEndsInARetryableError() throws Exception {
        // The bind is accepted, but the connection is never delivered while the main thread waits below.
        BaseProvider provider = new BaseProvider(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public Intent createIntent() {
                return new Intent().setComponent(new ComponentName("com.example.ids", "com.example.ids.IdService"));
            }
        };
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> outcome = new AtomicReference<>();
        // getIds is called on a new thread so the main thread is free to wait on the latch.
        new Thread(() -> provider.getIds(new IdCallback() {
            @Override
            public void onSuccess(String id) {
                outcome.set("success " + id);
                done.countDown();
            }

            @Override
            public void onError(boolean retryable, String errorMessage) {
                // Only the retryable flag is recorded; the message text is not checked.
                outcome.set("error " + retryable);
                done.countDown();
            }
        })).start();
        // The provider must report on its own within ten seconds, and the report must be onError
        // with retryable set, not success.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("error true", outcome.get());
    }
}
