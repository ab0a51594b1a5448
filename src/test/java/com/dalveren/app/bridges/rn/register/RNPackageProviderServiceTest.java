/*
 * Checks how factories added to BridgeRegistry become the packages that RNPackageProviderService
 * offers to the two runtimes. Named and Compat are minimal modules whose names show which factory
 * produced them. The registry collections are static and already filled by the app's start, so the
 * clearing method runs both before and after each test, leaving only this test's factories in
 * view.
 */
package com.dalveren.app.bridges.rn.register;

import static org.junit.Assert.assertEquals;


import com.dalveren.rncompat.compat.CompatReactApplicationContext;
import com.dalveren.rncompat.compat.CompatReactContextBaseJavaModule;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** How the registry's factories become the host's packages for both runtimes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RNPackageProviderServiceTest {

    /**
     * A plain module whose name is set by the factory that makes it.
     */
    static final class Named extends BaseJavaModule {
        final String name;
        Named(String name) { this.name = name; }
        @Override public String getName() { return name; }
    }

    /**
     * A compat module built on whatever compat context the registry passes to its factory.
     */
    static final class Compat extends CompatReactContextBaseJavaModule {
        Compat(com.dalveren.rncompat.compat.CompatReactContext context) { super(context); }
        @Override public String getName() { return "compat"; }
    }

    /** The app's start has filled the registry; this test looks at its own factories only. */
    @org.junit.Before
    @After
    public void tearDown() {
        // Clearing all five collections also resets the view manager lists, which this test does
        // not fill.
        BridgeRegistry.nativeModuleInitializers.clear();
        BridgeRegistry.compatNativeModuleInitializers.clear();
        BridgeRegistry.nativeModuleProviders.clear();
        BridgeRegistry.viewManagerInitializers.clear();
        BridgeRegistry.viewManagerProviders.clear();
    }

    /**
     * The names come out in the order the package created the modules, so the list comparisons
     * below also check order.
     */
    private static List<String> names(List<NativeModule> modules) {
        List<String> names = new ArrayList<>();
        for (NativeModule module : modules) {
            names.add(module.getName());
        }
        return names;
    }

    @Test
    public void compatModulesJoinTheForkAndNullFactoriesAddNothing() {
        // Only this factory feeds the first runtime.
        BridgeRegistry.INSTANCE.addNativeModule(context -> new Named("v1"));
        // A factory that returns null must add nothing, so the first runtime's list is still just
        // "v1".
        BridgeRegistry.INSTANCE.addNativeModule(context -> null);
        BridgeRegistry.INSTANCE.addNativeModuleV2(context -> new Named("v2"));
        // The check inside this factory runs only when a V2 package creates its modules, and it
        // needs the registry to pass a CompatReactApplicationContext.
        BridgeRegistry.INSTANCE.addCompatNativeModule(context -> {
            Compat module = new Compat(context);
            assertEquals(CompatReactApplicationContext.class, module.getCompatReactApplicationContext().getClass());
            return module;
        });
        // The service is made after all factories are added, so the packages it returns see all of
        // them.
        RNPackageProviderService service = new RNPackageProviderService();

        ReactApplicationContext v1 = new ReactApplicationContext(org.robolectric.RuntimeEnvironment.getApplication());
        // Only the first package is read. It holds the non-null first-runtime module and neither
        // V2 nor compat ones.
        assertEquals(List.of("v1"), names(service.providePackages().get(0).createNativeModules(v1)));

        com.facebook.shopee.react.bridge.ReactApplicationContext v2 =
                new com.facebook.shopee.react.bridge.ReactApplicationContext(org.robolectric.RuntimeEnvironment.getApplication());
        // In the V2 list the V2 factories come first and the compat factories follow.
        assertEquals(List.of("v2", "compat"), names(service.providePackagesV2().get(0).createNativeModules(v2)));
    }
}
