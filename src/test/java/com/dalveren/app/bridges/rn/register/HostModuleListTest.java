package com.dalveren.app.bridges.rn.register;

import static org.junit.Assert.assertNotNull;

import com.dalveren.app.container.rn.react.ContainerReactPackages;
import com.facebook.react.NativeModuleRegistryBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The host's package list after the app's start, as the host's React instance takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HostModuleListTest {

    @Test
    public void reactNativesRegistryTakesTheHostsPackages() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        NativeModuleRegistryBuilder builder = new NativeModuleRegistryBuilder(context, null);
        for (ReactPackage reactPackage : ContainerReactPackages.reactPackages()) {
            builder.processPackage(reactPackage);
        }
        assertNotNull(builder.build());
    }
}
