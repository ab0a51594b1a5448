/*
 * Finds the launch task named DrePreloadTask among LaunchFramework's tasks and gives
 * DREAssetManager a two-bundle asset list. It then runs the task body directly and checks that
 * both bundles were updated.
 */
package com.dalveren.app.biz.launch.impl.recover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.dalveren.leego.packagemanager.DREAssetManager;

import java.util.Arrays;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launch list's DRE preload asks the registered DRE service to update the asset list's bundles. */
@RunWith(RobolectricTestRunner.class)
public class DrePreloadTaskTest {

    @Test
    public void launchTaskPreloadsTheAssetListsBundles() throws Exception {
        LaunchFramework.LaunchTask launchTask = null;
        // The loop keeps the last match. If nothing matches, launchTask stays null and the call
        // below throws.
        for (LaunchFramework.LaunchTask task : LaunchFramework.instance.getTasks()) {
            if ("DrePreloadTask".equals(task.name)) {
                launchTask = task;
            }
        }
        DREAssetManager.ccmsAssetList = Arrays.asList("bundle_a", "bundle_b");
        // Cleared so that only this run's updates count.
        DREAssetManager.INSTANCE.updatedBundles.clear();

        // onDoTask is a Kotlin function returning Unit, which Java sees as Unit.INSTANCE.
        assertEquals(Unit.INSTANCE, launchTask.task.onDoTask());
        assertTrue(DREAssetManager.INSTANCE.updatedBundles.containsAll(Arrays.asList("bundle_a", "bundle_b")));
    }
}
