/*
 * Checks that StartServiceProvider reports a failed service start to its IdCallback as exactly one
 * error with retryable set to true, and never as a success. It does this with a Robolectric
 * context whose startService is overridden to fail.
 */
package com.dalveren.shpssdk.utils.probe;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;

import com.dalveren.shpssdk.utils.identifier.provider.IdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The provider that starts the id service before binding to it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartServiceProviderTest {

    @Test
    public void aServiceThatCannotBeStartedIsReportedAsAnError() {
        // startService gives null when no service matches the intent.
        ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            // Overriding startService makes every start attempt in this test fail the same way.
            @Override
            public ComponentName startService(Intent service) {
                return null;
            }
        };
        // Records each callback call as text, so the test can check both how many calls arrived
        // and which kind each was.
        List<String> heard = new ArrayList<>();
        new StartServiceProvider(context).getIds(new IdCallback() {
            @Override
            public void onSuccess(String id) {
                heard.add("success " + id);
            }

            @Override
            public void onError(boolean retryable, String errorMessage) {
                heard.add("error " + retryable);
            }
        });
        // Exactly one call is expected, so a success after the error, or a second error, would
        // fail here.
        assertEquals(1, heard.size());
        // The recorded text carries only the retryable flag, which must be true for a start that
        // returned null.
        assertEquals("error true", heard.get(0));
    }
}
