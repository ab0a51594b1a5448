/*
 * Checks the GAItemData native module as the container package creates it: item JSON written by a
 * page, or by the ProductDetailBridge service found through ServiceRouter, is read back by key.
 * The store answers only while an activity is resumed on the React context; without one, writes
 * are dropped and reads resolve null. Each test builds a fresh context, so only that test's
 * onHostResume counts.
 */
package com.dalveren.app.container.rn.react.modules.ui.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dalveren.app.bridges.rn.qrcode.TestPromise;
import com.dalveren.app.container.rn.api.ProductDetailBridge;
import com.dalveren.app.container.rn.react.ContainerReactPackage;
import com.dalveren.app.container.rn.react.ContainerReactPackages;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "GAItemData" as the host creates it, sharing the product pages' store with the detail bridge. */
@RunWith(RobolectricTestRunner.class)
public class ItemDataModuleTest {
    private ReactApplicationContext context;
    private ItemDataModule module;

    @Before
    public void setUp() {
        ReactPackage container = ContainerReactPackages.reactPackages().stream()
                .filter(p -> p instanceof ContainerReactPackage).findFirst().get();
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        module = (ItemDataModule) container.createNativeModules(context).stream()
                .filter(m -> "GAItemData".equals(m.getName())).findFirst().get();
    }

    /**
     * Reads go through a promise; await returns what the module resolved, which is null for an
     * unknown key.
     */
    private Object get(String key) throws Exception {
        TestPromise promise = new TestPromise();
        module.getItemData(key, promise);
        return promise.await();
    }

    @Test
    public void itemDataSetByAPageOrTheDetailBridgeIsReadBack() throws Exception {
        // An activity must be resumed first, or the writes below are dropped.
        context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        module.setItemData("101", "{\"name\":\"cup\"}");
        assertEquals("{\"name\":\"cup\"}", get("101"));
        // Writes through the bridge land in the same store the module reads.
        ServiceRouter.get(ProductDetailBridge.class).setItemData("102", "{\"name\":\"pan\"}");
        assertEquals("{\"name\":\"pan\"}", get("102"));
        assertNull(get("103"));
    }

    @Test
    public void withoutAPageInFrontReadsAnswerNullAndWritesAreDropped() throws Exception {
        // Written while no activity is resumed, so nothing is stored, and resuming afterwards does
        // not bring the value back.
        module.setItemData("201", "{}");
        assertNull(get("201"));
        context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        assertNull(get("201"));
    }
}
