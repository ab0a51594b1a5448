/*
 * Tests how the v2 bundle loader picks bundles from a manifest's plugin list and reports when a
 * page may render. setUp gives it three plugins: base, then home as the only fallback, then cart.
 * It also sets a ready listener that appends to ready, so a test can count the listener's calls.
 */
package com.ixtefen.reactpush.v2.load;

import com.ixtefen.reactpush.Fixture;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReactBundleLoaderTest {
    private final ReactBundleLoader loader = new ReactBundleLoader("/data/rn/");
    private final List<String> ready = new ArrayList<>();

    private static Plugin plugin(String name, boolean fallback) {
        Plugin plugin = new Plugin();
        plugin.plugin = name;
        plugin.fallback = fallback;
        return plugin;
    }

    @Before
    public void setUp() {
        Fixture.install();
        Manifest manifest = new Manifest();
        manifest.plugins.addAll(Arrays.asList(plugin("base", false), plugin("home", true), plugin("cart", false)));
        loader.setManifest(manifest);
        loader.setReadyListener(() -> ready.add("ready"));
    }

    @Test
    public void baseBundleIsTheFirstPluginAndReadyOnceTheContextIsUp() {
        // A loader that was given no manifest has no plugins, and its bundle name is then the
        // empty string, not null.
        assertEquals("", new ReactBundleLoader("/data/rn/").getBundleName());
        assertEquals("base", loader.getBundleName());
        // Before the React context is up, the loader is not ready even for an empty list of
        // bundles.
        assertFalse(loader.isReadyToRender(Collections.emptyList()));

        // A null context is enough here: the call is expected to set the initialized flag and to
        // fire the ready listener exactly once.
        loader.onReactContextInitialized(null);
        assertTrue(loader.isReactInitialized());
        assertEquals(Collections.singletonList("ready"), ready);
        // Once the context is initialized, a name that matches no plugin does not hold rendering
        // back, but a list naming home does.
        assertTrue(loader.isReadyToRender(Collections.singletonList("unknown")));
        assertFalse(loader.isReadyToRender(Collections.singletonList("home")));
    }

    @Test
    public void scopedPageNamesMapToTheirBundle() {
        // A scoped page name maps to the plugin named by its second path segment, and a scope that
        // names no plugin gives no pending bundle. An unscoped name maps to the fallback plugin
        // home, unless the flag is true, in which case it gives none.
        assertEquals(Collections.singletonList("cart"), loader.getPendingBundles("@shopee-rn/cart/Page", false));
        assertEquals(Collections.emptyList(), loader.getPendingBundles("@shopee-rn/none/Page", false));
        assertEquals(Collections.singletonList("home"), loader.getPendingBundles("Other", false));
        assertEquals(Collections.emptyList(), loader.getPendingBundles("Other", true));
    }
}
