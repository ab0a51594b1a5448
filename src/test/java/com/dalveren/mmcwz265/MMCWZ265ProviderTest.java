/*
 * Finds the "mmcwz265" entry among the plugins that ScanSourceUtil lists and clears it from
 * PluginInitHelper's initialized set. It then starts the plugin lazily with ValveStrategy.SKIP and
 * checks that it counts as initialized and that its provider carries a plugin context with the
 * same id.
 */
package com.dalveren.mmcwz265;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.launch.framework.ValveStrategy;
import com.dalveren.app.plugin.FeatureProviderLoader;
import com.dalveren.app.plugin.LaunchLogger;
import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.app.plugin.ScanSourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mmcwz265 plugin entry, started by the plugin loader from the app's plugin list. */
@RunWith(RobolectricTestRunner.class)
public class MMCWZ265ProviderTest {

    @Test
    public void theLoaderStartsThePluginWithItsOwnContext() {
        LaunchLogger wz265 = null;
        for (LaunchLogger loader : ScanSourceUtil.INSTANCE.getPlugins()) {
            // The last entry with a matching id wins. With no match, wz265 stays null.
            if (loader.getPluginId().equals("mmcwz265")) wz265 = loader;
        }
        // The loader's state outlives one test's application.
        PluginInitHelper.initedPlugins.remove("mmcwz265");

        PluginInitHelper.initLazyPlugin(wz265, ValveStrategy.SKIP);

        assertTrue(PluginInitHelper.INSTANCE.isPluginInitialized(wz265));
        // The provider is looked up through the same LaunchLogger that was initialized and is cast
        // to the concrete MMCWZ265Provider type.
        MMCWZ265Provider provider = (MMCWZ265Provider) FeatureProviderLoader.getProvider(wz265);
        assertEquals("mmcwz265", provider.getPluginContext().getId());
    }
}
