/*
 * Exercises the JS preload module as the container package builds it, with remote config switched
 * through a proxy. With the delay off, the preload promise resolves at once. With it on, calls
 * made before the delayed check are held in JSPreloadDelay's callback list and resolve when the
 * check runs; calls after it resolve immediately. The checked flag and the callback list are
 * static, so reset clears them and puts back the default config after each test.
 */
package com.dalveren.app.container.rn.react.modules.app.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.bridges.rn.qrcode.TestPromise;
import com.dalveren.app.container.rn.perf.JSPreloadDelay;
import com.dalveren.app.container.rn.react.ContainerReactPackage;
import com.dalveren.app.container.rn.react.ContainerReactPackages;
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;
import com.facebook.react.bridge.ReactApplicationContext;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "JSPreloadBundleModule" as the host creates it: a page's JS preload waits for the delayed check. */
@RunWith(RobolectricTestRunner.class)
public class JSPreloadBundleModuleTest {
    /**
     * Finds the module by name among the container package's native modules, so the test covers
     * the same wiring the host uses; get() throws if either is absent.
     */
    private JSPreloadBundleModule module() {
        ContainerReactPackage container = (ContainerReactPackage) ContainerReactPackages.reactPackages().stream()
                .filter(p -> p instanceof ContainerReactPackage).findFirst().get();
        return (JSPreloadBundleModule) container.createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication()))
                .stream().filter(m -> "JSPreloadBundleModule".equals(m.getName())).findFirst().get();
    }

    /** The remote config with the delayed preload on, after the given seconds. */
    private void delay(int seconds) {
        // Every call other than the two delay keys falls through to these defaults.
        StabilityConfigProvider defaults = new StabilityConfigProvider.Defaults();
        // The proxy answers isEnabled for "delay_js_preload" with true and getInt for
        // "delay_js_preload_seconds" with the given seconds; for getInt the key is matched on the
        // second argument.
        StabilityConfigProvider.register((StabilityConfigProvider) Proxy.newProxyInstance(
                StabilityConfigProvider.class.getClassLoader(), new Class<?>[] {StabilityConfigProvider.class},
                (proxy, method, args) -> "isEnabled".equals(method.getName()) && "delay_js_preload".equals(args[0]) ? Boolean.TRUE
                        : "getInt".equals(method.getName()) && "delay_js_preload_seconds".equals(args[1]) ? (Object) seconds
                        : method.invoke(defaults, args)));
    }

    @After
    public void reset() {
        StabilityConfigProvider.register(new StabilityConfigProvider.Defaults());
        // After the check, new calls settle at once, so a flag left set would turn the next test's
        // waiting assertions false.
        JSPreloadDelay.preloadTaskChecked.set(false);
        JSPreloadDelay.callbackList.clear();
    }

    @Test
    public void withTheDelayOffThePreloadRunsAtOnce() throws Exception {
        JSPreloadBundleModule module = module();
        assertEquals(false, module.getConstants().get("delay_js_preload"));
        TestPromise promise = new TestPromise();
        module.runJSPreload(promise);
        assertEquals(true, promise.await());
    }

    @Test
    public void withTheDelayOnPagesWaitForTheCheckThenLaterOnesRunAtOnce() throws Exception {
        delay(1);
        JSPreloadBundleModule module = module();
        assertEquals(true, module.getConstants().get("delay_js_preload"));
        TestPromise first = new TestPromise();
        // Right after the call the promise is still pending; the check runs only after the
        // one-second delay, and await blocks until it does.
        module.runJSPreload(first);
        assertFalse(first.isSettled());
        assertEquals(true, first.await());
        TestPromise later = new TestPromise();
        // After the check, a new call is already settled when runJSPreload returns.
        module.runJSPreload(later);
        assertTrue(later.isSettled());
    }

    @Test
    public void withNoDelaySetNoCheckIsScheduledAndThePageWaits() throws Exception {
        // With a delay of 0 no check is scheduled, so the promise stays pending and its callback
        // stays queued; the sleep gives a wrongly scheduled check time to show up.
        delay(0);
        TestPromise promise = new TestPromise();
        module().runJSPreload(promise);
        Thread.sleep(300);
        assertFalse(promise.isSettled());
        assertEquals(1, JSPreloadDelay.callbackList.size());
    }
}
