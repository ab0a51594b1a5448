/*
 * The test finds the plugin loader with id "mediapick" among those ScanSourceUtil lists. It clears
 * the static loader and holder state, starts the plugin lazily with ValveStrategy.SKIP, and checks
 * that the loader counts it as initialized and that the holder now holds the plugin's context and
 * the application.
 */
package com.dalveren.feeds.mediapick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.launch.framework.ValveStrategy;
import com.dalveren.app.plugin.LaunchLogger;
import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.app.plugin.ScanSourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rating feature's plugin entry, started by the plugin loader from the app's plugin list. */
@RunWith(RobolectricTestRunner.class)
public class RatingFeatureProviderTest {

    @Test
    public void theLoaderStartsTheRatingPluginWithItsOwnContextAndTheApplication() {
        LaunchLogger mediapick = null;
        // If no loader has that id, mediapick stays null; if several do, the last one wins.
        for (LaunchLogger loader : ScanSourceUtil.INSTANCE.getPlugins()) {
            if (loader.getPluginId().equals("mediapick")) mediapick = loader;
        }

        // The loader's and the holder's state outlive one test's application.
        PluginInitHelper.initedPlugins.remove("mediapick");
        RatingSupportHolder.pluginContext = null;
        RatingSupportHolder.instance = null;

        PluginInitHelper.initLazyPlugin(mediapick, ValveStrategy.SKIP);

        assertTrue(PluginInitHelper.INSTANCE.isPluginInitialized(mediapick));
        // The plugin context set on the holder has the plugin's own id.
        assertEquals("mediapick", RatingSupportHolder.pluginContext.getId());
        // The holder's instance is the application of this test run.
        assertSame(RuntimeEnvironment.getApplication(), RatingSupportHolder.getInstance().instance);
    }
}
