/*
 * Tests the bundle manager native module that the container package registers. setUp builds a
 * fresh host and checks the package list. It then creates the module on a new React context and
 * installs a home bundle whose hash matches, recorded in the store. loadBundles settles its
 * promise only after the React context is reported as started and the loader's work has run on the
 * main thread, and the tests drive both steps by hand.
 */
package com.dalveren.app.container.rn.react.modules.app.bundle;

import android.os.Looper;

import com.dalveren.app.bridges.rn.qrcode.TestPromise;
import com.dalveren.app.bridges.rn.register.RNPackageProviderService;
import com.dalveren.app.container.rn.react.ContainerReactPackage;
import com.dalveren.app.container.rn.react.ContainerReactPackages;
import com.dalveren.app.container.rn.react.ReactApplication;
import com.dalveren.app.container.rn.react.dagger2.DaggerReactAppComponent;
import com.dalveren.logging.addon.RnLoggingPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.ZipHashChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BundleManagerModuleV2Test {
    private DaggerReactAppComponent component;
    private NativeModule module;

    @Before
    public void setUp() throws Exception {
        // A fresh host for this test's application, as the app's start makes it.
        ReactApplication.instance = null;
        component = (DaggerReactAppComponent) ReactApplication.getInstance().daggerComponent;
        List<ReactPackage> packages = ContainerReactPackages.reactPackages();
        // The default list also carries the registry and logging packages.
        assertTrue(packages.stream().anyMatch(p -> p instanceof RNPackageProviderService.RegistryPackage));
        assertTrue(packages.stream().anyMatch(p -> p instanceof RnLoggingPackage));
        ReactPackage container = packages.stream().filter(p -> p instanceof ContainerReactPackage).findFirst().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The module is chosen by the name it reports; get() throws if the package creates no
        // module with that name.
        module = container.createNativeModules(context).stream()
                .filter(m -> "GABundleManager".equals(m.getName())).findFirst().get();

        // The base bundle "home" installed, as a sync leaves it; the first load verifies it.
        File dir = new File(component.provideReactConfig().getBundleDirectory());
        dir.mkdirs();
        byte[] js = "// home".getBytes();
        Files.write(new File(dir, "home.bundle").toPath(), js);
        ReactBundle home = new ReactBundle();
        home.name = "home";
        // The stored hash is computed from the same bytes written to disk, so the first load's
        // check passes.
        home.strongHashing = ZipHashChecker.hash(js);
        Manifest manifest = new Manifest();
        manifest.bundles.add(home);
        component.provideReactStore().saveManifest(manifest);
    }

    /**
     * Calls loadBundles and idles the main looper once, so work posted during the call has run
     * before the caller inspects the promise.
     */
    private TestPromise load(String json) {
        TestPromise promise = new TestPromise();
        ((BundleManagerModuleV2) module).loadBundles(json, promise);
        shadowOf(Looper.getMainLooper()).idle();
        return promise;
    }

    @Test
    public void loadBundlesResolvesWithTheRequestOnceTheBundlesAreLoaded() throws Exception {
        TestPromise promise = load("{\"bundles\":[\"home\"]}");
        // Not settled yet, because the load waits for the React context.
        assertFalse(promise.isSettled());
        // The JS engine's context comes up (React Native's engine does not run here).
        component.provideReactPush().onReactContextInitialized(null);
        // The loader's thread hands the render to the main thread: run it as it comes.
        for (long end = System.currentTimeMillis() + 10_000; !promise.isSettled() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The resolved value echoes the request under data, with error 0.
        assertEquals("{\"error\":0,\"data\":{\"bundles\":[\"home\"]}}", promise.await());
        // The directory string is joined directly with the file name, so it must already end in a
        // separator.
        assertEquals(component.provideReactConfig().getBundleDirectory() + "home.bundle", component.provideReactPush().getBundlePath());

        // Preloading a bundle already loaded resolves at once and echoes its request.
        TestPromise preload = new TestPromise();
        ((BundleManagerModuleV2) module).preloadBundle("{\"bundle\":\"home\"}", preload);
        assertEquals("{\"error\":0,\"data\":{\"bundle\":\"home\"}}", preload.await());
    }

    @Test
    public void emptyRequestsAndBundlesMissingOnDiskResolveWithAnError() throws Exception {
        // An empty list and a bundle with no file on disk both resolve, not reject, with error
        // text, which await returns as a string.
        assertTrue(((String) load("{\"bundles\":[]}").await()).contains("Bundle list must not be null or empty"));
        assertTrue(((String) load("{\"bundles\":[\"cart\"]}").await()).contains("Failed to load bundles"));
    }
}
