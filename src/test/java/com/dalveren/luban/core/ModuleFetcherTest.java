/*
 * Tests how API interfaces find their modules. A fetcher registers the traffic module and returns
 * it. The registry keeps the first creator for each API, and the lookup makes one instance from it
 * and caches that. ModuleProvider builds an instance from a class name, or gives null when the
 * class is missing. The traffic facade forwards listener calls to whichever provider is
 * registered. The registry is static and shared by all tests, so the last test swaps the traffic
 * provider and puts the deployed one back in a finally block.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.TrafficApi;
import com.dalveren.luban.api.traffic.TrafficModuleApi;
import com.dalveren.luban.module.traffic.TrafficModule;
import com.dalveren.luban.common.spear.SpearLookup;
import com.dalveren.luban.common.spear.SpearRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModuleFetcherTest {

    interface SampleApi {
    }

    static final class SampleModule implements SampleApi {
    }

    @Test
    public void fetcherRegistersItsModuleAndTheApiHandsItOut() {
        Object module = TrafficModuleFetcher.INSTANCE.invoke();
        assertTrue(SpearRegistry.isRegistered(TrafficModuleApi.class));
        assertTrue(module instanceof TrafficModule);
        // A fresh facade hands out the very instance the fetcher returned, so the instance lives
        // in the registry and not in the facade.
        assertSame(module, new TrafficApi().api$app());
        // With the traffic toggle off the module counts nothing.
        assertSame(EventListener.NONE, new TrafficApi().api$app().okHttpEventListener());
    }

    @Test
    public void registryKeepsTheFirstRegistrationAndOneInstancePerApi() {
        AtomicInteger made = new AtomicInteger();
        SpearRegistry.register(SampleApi.class, SampleModule.class.getName(), () -> {
            made.incrementAndGet();
            return new SampleModule();
        });
        // A second registration for the same API must be ignored; otherwise the lookup below would
        // hand out the string.
        SpearRegistry.register(SampleApi.class, "other", () -> "not a module");
        SampleApi first = SpearLookup.get(SampleApi.class);
        assertSame(first, SpearLookup.get(SampleApi.class));
        // Two lookups ran the creator once: the instance is cached after the first get.
        assertEquals(1, made.get());
        // The creator itself still makes a new object on each call, so the caching is done by the
        // lookup and not by the creator.
        assertNotSame(first, SpearRegistry.creators.get(SampleApi.class).invoke());
        assertEquals(SampleModule.class, new ModuleProvider(SampleModule.class.getName()).invoke().getClass());
        assertNull(new ModuleProvider("com.dalveren.luban.module.Missing").invoke());
        // An API that was never registered looks up to null.
        assertNull(SpearLookup.get(Runnable.class));
    }

    @Test
    public void trafficListenerForwardsToTheDeployedModuleAndSwallowsItsFailures() {
        AtomicInteger starts = new AtomicInteger();
        EventListener failing = new EventListener() {
            @Override
            public void callStart(Call call) {
                starts.incrementAndGet();
                throw new IllegalStateException("broken module");
            }
        };
        TrafficModuleApi module = new TrafficModuleApi() {
            public EventListener okHttpEventListener() { return failing; }
            public void onConfigChanged() { }
        };
        // Registers the traffic provider first, so the put below replaces it and returns it for
        // the restore.
        TrafficModuleFetcher.INSTANCE.invoke();
        Function0<Object> deployed = SpearRegistry.providers.put(TrafficModuleApi.class, () -> module);
        try {
            // The call is never executed; it only gives callStart an argument.
            Call call = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1/").build());
            // The forwarded listener throws, and this line must still return; the count of 1 shows
            // the call reached the module.
            new TrafficApi().okHttpEventListener().callStart(call);
            assertEquals(1, starts.get());
        } finally {
            // Puts the deployed provider back so later tests see the real module.
            SpearRegistry.providers.put(TrafficModuleApi.class, deployed);
        }
    }
}
