package com.dalveren.live.livewrapper.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.app.datastore.DataStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The device score: written to the SDK's data store once there is one, retried each second up to 10 s. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MobileScoreReporterTest {
    private final Map<String, String> saved = new ConcurrentHashMap<>();

    @After
    public void dropModule() {
        ShopeeSdk.init(null);
    }

    @Test
    public void theScoreWaitsForTheDataStoreAndGoesIntoTheFirstViewedObject() throws Exception {
        MobileScoreReporter.reportScoreRetry(7, 9000);
        MobileScoreReporter.reportScoreRetry(8, 10000);
        SdkModule module = new SdkModule();
        module.dataStore = new DataStore() {
            @Override
            public void putString(String key, String value) {
            }

            @Override
            public void saveString(String key, String value) {
                // By value: the app start's own live init writes its score too.
                saved.put(value, key);
            }
        };
        ShopeeSdk.init(module);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && !saved.containsKey("7"); i++) {
            Thread.sleep(20);
        }
        assertEquals("ssz_livestreaming_mobile_score", saved.get("7"));
        assertNull(saved.get("8"));

        JsonObject params = JsonParser.parseString("{\"viewed_objects\":[{\"id\":1}]}").getAsJsonObject();
        MobileScoreReporter.appendMobileScore(params);
        assertEquals(0, params.getAsJsonArray("viewed_objects").get(0).getAsJsonObject().get("mobile_score").getAsInt());
        JsonObject notArray = JsonParser.parseString("{\"viewed_objects\":1}").getAsJsonObject();
        assertNull(MobileScoreReporter.appendMobileScore(notArray).get("mobile_score"));
    }
}
