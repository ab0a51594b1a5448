/*
 * Checks the stores that app start registers with ServiceRouter: the login and device stores
 * writing and reading their keys, the cookie config's default and setters, the launch-time cached
 * view over a key-value store, and the store-redirection whitelist parsed from stability remote
 * config. Each test fetches its service from the router, so the start registrations must already
 * be in place under the Robolectric runner. The whitelist test swaps the global
 * StabilityConfigProvider and always puts the previous one back.
 */
package com.dalveren.app.infra.storage;

import com.dalveren.app.infra.storage.cookie.CookieConfig;
import com.dalveren.app.infra.storage.data.store.DeviceDataStore;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.app.infra.storage.data.store.LoginStoreDataStore;
import com.dalveren.app.infra.storage.mmkv.MmkvStoreManager;
import com.dalveren.app.infra.utils.StoreRedirectionWhitelist;
import com.dalveren.app.infra.utils.StoreRedirectionWhitelistProvider;
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;
import com.dalveren.core.datastore.DataStoreKey;
import com.dalveren.core.datastore.KeyValueStore;
import com.dalveren.core.servicerouter.ServiceRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The stores the app's start registers, looked up through the service router. */
@RunWith(RobolectricTestRunner.class)
public class StoreServicesTest {

    @Test
    public void loginAndDeviceStoresKeepTheirValues() {
        // The cast to LoginStoreDataStore exposes its dataStore field, so the test can check the
        // raw keys that the setters write.
        LoginStoreDataStore login = (LoginStoreDataStore) ServiceRouter.get(LoginStore.class);
        login.setIsFreshInstall(Boolean.TRUE);
        login.setTutorialNotSeen();
        assertTrue(login.dataStore.getBoolean("is_fresh_install"));
        // tutorial_seen is read with default true, so false proves that setTutorialNotSeen wrote
        // the key rather than leaving it absent.
        assertFalse(login.dataStore.getBoolean("tutorial_seen", true));

        DeviceDataStore device = (DeviceDataStore) ServiceRouter.get(DeviceStore.class);
        // The device store holds the very login store instance that the router returns.
        assertSame(login, device.loginStore);
        // With locale_tag removed, getLocaleTag falls back to the JVM default locale's language
        // tag, for example en-US under an English default.
        device.dataStore.remove("locale_tag");
        assertEquals(Locale.getDefault().toLanguageTag(), device.getLocaleTag());
        device.setLocaleTag("vi-VN");
        assertEquals("vi-VN", device.getLocaleTag());
    }

    @Test
    public void cookieConfigDefaultsAndWrites() {
        CookieConfig cookies = ServiceRouter.get(CookieConfig.class);
        // The manual-log flag is true before anything has been written.
        assertTrue(cookies.isEnableFacebookSdkManualLog());
        cookies.setInWhiteList(true);
        cookies.setRnConfigValue(7);
        assertTrue(cookies.isInWhiteList());
        assertEquals(7, cookies.getRnConfigValue());
        // Writing false after true shows that the setter overwrites an existing value.
        cookies.setInWhiteList(false);
        assertFalse(cookies.isInWhiteList());
    }

    @Test
    public void launchCacheServesReadsUntilTheKeyIsWritten() {
        LoginStoreDataStore login = (LoginStoreDataStore) ServiceRouter.get(LoginStore.class);
        KeyValueStore source = login.dataStore;
        // registerListener with a DataStoreKey stores a under launch_key in the source, which is
        // what getString reads back below.
        source.registerListener("launch_key", new DataStoreKey<>("a"));
        KeyValueStore cached = MmkvStoreManager.INSTANCE.buildCachedDataStoreInLaunch(source, 16);
        assertEquals("a", cached.getString("launch_key"));
        source.registerListener("launch_key", new DataStoreKey<>("b"));
        // The value is still a although the source now holds b: the cached view keeps serving its
        // first read until the key is written through the cached store itself.
        assertEquals("a", cached.getString("launch_key"));
        cached.registerListener("launch_key", new DataStoreKey<>("c"));
        // Writing through the cached store replaces its cached value, so c is seen.
        assertEquals("c", cached.getString("launch_key"));
        cached.remove("launch_key");
        // After remove, the key is absent from the cached view and the caller's default none is
        // returned.
        assertEquals("none", cached.getString("launch_key", "none"));
    }

    @Test
    public void storeRedirectionWhitelistFromRemoteConfigOrDefault() {
        // The current provider is saved and put back in the finally block, so later tests see the
        // real remote config.
        StabilityConfigProvider before = StabilityConfigProvider.get();
        String[] config = {"[3, 5, 3]"};
        // The dynamic proxy answers every StabilityConfigProvider method with config[0], so
        // changing that array slot changes the config between the three invocations.
        StabilityConfigProvider.register((StabilityConfigProvider) Proxy.newProxyInstance(
                StabilityConfigProvider.class.getClassLoader(), new Class<?>[]{StabilityConfigProvider.class},
                (proxy, method, args) -> config[0]));
        try {
            // The JSON array [3, 5, 3] becomes a set of longs, so the duplicate 3 collapses and
            // the result is {3, 5}.
            assertEquals(Set.of(3L, 5L), new StoreRedirectionWhitelistProvider().invoke());
            config[0] = "not json";
            // Unparsable JSON falls back to the very DEFAULT_WHITELIST instance (assertSame), and
            // so does a null value below.
            assertSame(StoreRedirectionWhitelist.DEFAULT_WHITELIST, new StoreRedirectionWhitelistProvider().invoke());
            config[0] = null;
            assertSame(StoreRedirectionWhitelist.DEFAULT_WHITELIST, new StoreRedirectionWhitelistProvider().invoke());
        } finally {
            StabilityConfigProvider.register(before);
        }
    }
}
