/*
 * Exercises DataStoreRegistry.register and the DataStore it returns, against the DataStoreManager
 * that the test app's start has set. The first test writes one value of each kind through
 * registerListener and reads each back with the typed getters. The second test clears the manager
 * provider to check that register refuses to run without one, then puts the provider back.
 */
package com.dalveren.core.datastore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.graphics.Rect;

import com.dalveren.core.context.CoreContext;
import com.dalveren.core.datastore.config.DataStoreConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A module's named data store, opened through the registry over the manager the app's start set
 * up: one store per module and name, its values kept in the app's preferences (a double by its
 * bits, bytes and parcelables in Base64) and read back as written; a null value removes the key.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStoreRegistryTest {
    /**
     * Both tests use this one module identity, and stores are keyed by module and store name.
     */
    private static final CoreContext MODULE = new CoreContext("chat", "Chat");

    @Test
    public void aModulesStoreKeepsEachKindOfValueForALaterManager() {
        DataStore store = DataStoreRegistry.INSTANCE.register(MODULE, "drafts", new DataStoreConfig("unused"));
        // The same module and name return the first store even with a different config, so a later
        // call's config does not create a new store.
        assertSame(store, DataStoreRegistry.INSTANCE.register(MODULE, "drafts", new DataStoreConfig("x")));
        // The same name under another module gives a separate store.
        assertNotSame(store, DataStoreRegistry.INSTANCE.register(new CoreContext("home", "Home"), "drafts", new DataStoreConfig("x")));

        store.registerListener("ratio", new DataStoreKey<>(0.1d));
        store.registerListener("blob", new DataStoreKey<>(new byte[] {1, 2, 3}));
        store.registerListener("rect", new DataStoreKey<>(new Rect(1, 2, 3, 4)));
        store.registerListener("count", new DataStoreKey<>(7));
        // Registering null for a key that holds 7 removes the key, which the contains check below
        // confirms.
        store.registerListener("count", new DataStoreKey<>(null));

        assertEquals(0.1d, store.getDouble("ratio"), 0d);
        // A missing double falls back to the given default, and getBytes on a missing key gives
        // null.
        assertEquals(2.5d, store.getDoubleOrDefault("none", 2.5d), 0d);
        assertArrayEquals(new byte[] {1, 2, 3}, store.getBytes("blob"));
        assertEquals(new Rect(1, 2, 3, 4), store.getParcelable(Rect.class, "rect"));
        assertFalse(store.contains("count"));
        assertNull(store.getBytes("none"));
    }

    @Test
    public void registeringBeforeTheStartSetTheManagerUpThrows() {
        DataStoreManager manager = DataStoreManager.getProvider();
        // The provider is static; it is saved and restored in finally so the other test and later
        // tests still find it.
        DataStoreManager.setProvider(null);
        try {
            DataStoreRegistry.INSTANCE.register(MODULE, "drafts", new DataStoreConfig("drafts"));
            fail();
        } catch (IllegalStateException expected) {
        } finally {
            DataStoreManager.setProvider(manager);
        }
    }
}
