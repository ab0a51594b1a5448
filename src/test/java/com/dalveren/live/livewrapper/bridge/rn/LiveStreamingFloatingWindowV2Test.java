/*
 * Tests the floating-window React Native module as produced by the host's V2 package provider.
 * Show and close must go through the live service registered in the service router. Each call
 * resolves into a recording promise, so assertions read resolved values in call order, with index
 * 0 coming from the call made without a service.
 */
package com.dalveren.live.livewrapper.bridge.rn;

import static com.dalveren.addon.common.AddonTestSupport.forkContext;
import static com.dalveren.addon.common.AddonTestSupport.module;
import static org.junit.Assert.assertEquals;

import com.dalveren.app.bridges.rn.register.RNPackageProviderService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.live.livewrapper.TestLiveService;
import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouter;
import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.bridge.Promise;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The floating window module as the fork's host gets it from the start's bridge registry. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LiveStreamingFloatingWindowV2Test {
    private final List<Object> resolved = new ArrayList<>();
    /**
     * A dynamic proxy stands in for Promise; only resolve is recorded into resolved, and every
     * other method, reject included, returns null and is dropped.
     */
    private final Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
            new Class<?>[]{Promise.class}, (proxy, method, args) -> {
                if (method.getName().equals("resolve")) {
                    resolved.add(args[0]);
                }
                return null;
            });

    /**
     * Removes the fake after each test so its registration does not carry into other tests that
     * share the router.
     */
    @After
    public void dropLiveService() {
        ServiceRouter.getServices().remove(LiveServiceRouter.class);
    }

    /**
     * Builds every native module of every V2 package against a fork context and picks the one
     * registered under the module name, as the host would.
     */
    private static LiveStreamingFloatingWindowV2 hostModule() {
        List<NativeModule> modules = new ArrayList<>();
        for (com.facebook.shopee.react.ReactPackage reactPackage : ServiceRouter.get(RNPackageProviderService.class).providePackagesV2()) {
            modules.addAll(reactPackage.createNativeModules(forkContext(null)));
        }
        return module(modules, "LiveStreamingFloatingWindow");
    }

    @Test
    public void showTagsTheHostAndResolvesWithTheServicesAnswer() {
        LiveStreamingFloatingWindowV2 window = hostModule();
        // Without the live service the launch loaded.
        ServiceRouter.getServices().remove(LiveServiceRouter.class);
        // With no service, the module resolves with a message and calls nothing.
        window.show(3, "{\"roomId\":9}", promise);
        assertEquals(List.of("show: liveService null"), resolved);

        TestLiveService service = new TestLiveService();
        ServiceRouter.register(LiveServiceRouter.class, service);
        // A JSON object without host gets host "rn" appended, while one that already has a host is
        // passed on unchanged.
        window.show(3, "{\"roomId\":9}", promise);
        window.show(4, "{\"host\":\"dre\"}", promise);
        // Text that is not JSON never reaches the service: calls has no entry for task 5, and
        // resolved[3] is a message starting with "show ".
        window.show(5, "not json", promise);
        window.close(3, "{\"roomId\":9}", promise);
        assertEquals(List.of("show 3 {\"roomId\":9,\"host\":\"rn\"}", "show 4 {\"host\":\"dre\"}",
                "close 3 {\"roomId\":9}"), service.calls);
        assertEquals("shown", resolved.get(1));
        assertEquals("shown", resolved.get(2));
        assertEquals(true, resolved.get(3).toString().startsWith("show "));
        assertEquals("closed", resolved.get(4));
    }
}
