/*
 * Reads the zygote preloader's class name from the app's ApplicationInfo and checks that it names
 * ZygotePreloader. It then builds that class by reflection through its public no-argument
 * constructor and runs doPreload, passing if nothing is thrown.
 */
package com.dalveren.shpssdk;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app zygote's preloader as the manifest names it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ZygotePreloaderTest {

    @Test
    public void theManifestNamesThePreloaderAndItsPreloadRunsWithoutTheLibrary() throws Exception {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        // zygotePreloadName comes from the manifest's application element, so this fails if the
        // manifest names another class.
        assertEquals(ZygotePreloader.class.getName(), info.zygotePreloadName);
        // As the app zygote does: the class by name, then the preload; with no native library and
        // no companion preloader here it loads nothing and does not fail.
        ((android.app.ZygotePreload) Class.forName(info.zygotePreloadName).getConstructor().newInstance()).doPreload(info);
    }
}
