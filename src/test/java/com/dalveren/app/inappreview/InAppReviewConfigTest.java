/*
 * Checks how the review state reads its limits. served() puts a module JSON carrying the
 * inAppReviewConfig string into the local StubServer, polls CcmsConfigManager until it returns
 * that exact string, then calls the review state's config fetcher. setUp points CcmsClient at the
 * server, clears the manager singleton so getInstance builds a new one that fetches from it, and
 * sets a fixed ANDROID_ID.
 */
package com.dalveren.app.inappreview;

import android.provider.Settings;

import com.dalveren.app.StubServer;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.ccms.CcmsClient;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The review limits as the review state reads them: from CCMS (a stub on 127.0.0.1), else the defaults. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class InAppReviewConfigTest {
    private static final String MODULE = "shopee_platform-android";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        CcmsClient.serverUrl = server.url();
        CcmsConfigManager.instance = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void tearDown() {
        server.close();
        // Clearing the URL keeps later tests from reaching the closed server.
        CcmsClient.serverUrl = null;
    }

    /** Serves the review config value, waits until CCMS holds it, then reads it as the review state does. */
    private InAppReviewConfig served(String value) throws InterruptedException {
        // The config is JSON nested as a string value, so JSONObject.quote escapes its quotes into
        // a JSON string literal.
        server.body = "{\"modules\":[{\"id\":1,\"name\":\"" + MODULE + "\",\"version\":2,\"values\":{\"inAppReviewConfig\":"
                + JSONObject.quote(value) + "}}]}";
        CcmsConfigManager manager = CcmsConfigManager.getInstance();
        // At most 200 polls of 25 ms, about 5 seconds; running out does not fail here, the
        // following assertEquals does.
        for (int i = 0; i < 200 && !value.equals(manager.getStringConfig(MODULE, "inAppReviewConfig", "")); i++) {
            Thread.sleep(25);
        }
        return ReviewStateHolder.getConfigFetcher().invoke();
    }

    @Test
    public void limitsComeFromCcms() throws Exception {
        // Only the Play interval differs from the defaults (the addon's own tests rely on the others).
        assertEquals(new InAppReviewConfig(1, 30, 30, 7), served("{\"googlePlayIntervalDays\":7}"));
    }

    @Test
    public void aValueNotMatchingTheConfigGivesTheDefaults() throws Exception {
        // "[1,2]" is valid JSON but an array, not an object with config fields, so the fetcher
        // returns the no-argument defaults.
        assertEquals(new InAppReviewConfig(), served("[1,2]"));
    }
}
