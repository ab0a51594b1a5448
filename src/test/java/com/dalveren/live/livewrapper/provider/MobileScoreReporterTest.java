/*
 * Tests MobileScoreReporter in two parts. reportScoreRetry calls made before the SDK is set up
 * must still end in the store. appendMobileScore adds a score to the first entry of a
 * viewed_objects array. The app start writes its own score first, so the test waits for that value
 * before calling ShopeeSdk.init(null) and queuing two retries. It then starts SdkInitializer so
 * the queued score can land.
 */
package com.dalveren.live.livewrapper.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.app.biz.launch.impl.sdk.SdkInitializer;
import com.dalveren.core.datastore.PreferencesDataStore;
import com.dalveren.sdk.ShopeeSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The device score: written to the app's data store once the SDK has one, retried each second up to 10 s. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MobileScoreReporterTest {

    /**
     * The helper polls until the store holds exactly the given score, for up to about 3 seconds.
     * It returns quietly on timeout, so the assert that follows decides the outcome.
     */
    private static void waitFor(PreferencesDataStore store, String score) throws InterruptedException {
        for (int i = 0; i < 150 && !score.equals(store.getString("ssz_livestreaming_mobile_score")); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void theScoreWaitsForTheDataStoreAndGoesIntoTheFirstViewedObject() throws Exception {
        // The app start's own live init writes its score first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PreferencesDataStore store = (PreferencesDataStore) ShopeeSdk.getInstance().appDataStore;
        // In this environment, the score that the app start writes is "0".
        waitFor(store, "0");
        ShopeeSdk.init(null);
        // Two retries are queued, 7 and then 8, but only 7 ends up stored; the 100 ms sleep before
        // the assert gives a later write time to show.
        MobileScoreReporter.reportScoreRetry(7, 9000);
        MobileScoreReporter.reportScoreRetry(8, 10000);
        SdkInitializer.getInstance().start();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(store, "7");
        Thread.sleep(100);
        assertEquals("7", store.getString("ssz_livestreaming_mobile_score"));

        JsonObject params = JsonParser.parseString("{\"viewed_objects\":[{\"id\":1}]}").getAsJsonObject();
        MobileScoreReporter.appendMobileScore(params);
        // The value written into the first viewed object is 0, not the 7 just stored.
        assertEquals(0, params.getAsJsonArray("viewed_objects").get(0).getAsJsonObject().get("mobile_score").getAsInt());
        JsonObject notArray = JsonParser.parseString("{\"viewed_objects\":1}").getAsJsonObject();
        // When viewed_objects is not an array, the params come back without a mobile_score at the
        // top level.
        assertNull(MobileScoreReporter.appendMobileScore(notArray).get("mobile_score"));
    }
}
