/*
 * Checks the DRE business service and permission wiring that the application's start registers.
 * The tests run the DRE start with runDreInit, and they wait with waitFor for work that finishes
 * on other threads. In finally blocks they restore the static state they changed: precache keys
 * and cache, the CCMS asset list and the updated bundles. The classes run with ShadowMMKV as a
 * Robolectric shadow.
 */
package com.dalveren.app.commonbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.dalveren.app.container.dre.DreStartTest.cached;
import static com.dalveren.app.container.dre.DreStartTest.runDreInit;
import static com.dalveren.app.container.dre.ui.DREViewTest.waitFor;

import android.app.Activity;

import com.dalveren.addon.permissions.impl.PermissionRouterImpl;
import com.dalveren.addon.databridge.proto.DataBridgeMessage;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DreBizService;
import com.dalveren.app.container.dre.DreInit;
import com.dalveren.app.container.dre.DrePrecacheConfig;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.app.container.dre.bridge.DREAppPermissionModule;
import com.dalveren.app.container.dre.ui.DREView;
import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.leego.packagemanager.DREAssetManager;
import com.dalveren.leego.pool.DREEnginePool;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The DRE business service and permission router the application's start puts in the service router. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CommonBizServicesTest {

    @Test
    public void dreStartPrecachesAPayloadWithTheDataProviderOfItsKey() throws Exception {
        // The whole JSON payload is the precache key. Its "key" field picks the data provider that
        // answers it.
        String payload = "{\"key\":\"isMD5ImageLoadingSupported\"}";
        DrePrecacheConfig.precacheKeys.add(payload);
        try {
            runDreInit();
            // waitFor polls because precaching ends after runDreInit returns.
            assertTrue(waitFor(() -> cached(payload) != null));
            assertEquals("{\"isMD5ImageLoadingSupported\":true}", cached(payload));
        } finally {
            DrePrecacheConfig.precacheKeys.remove(payload);
            // Removal holds the cache's own lock, since the precache work can write to it from
            // another thread.
            synchronized (DrePrecacheConfig.cache) {
                DrePrecacheConfig.cache.remove(payload);
            }
        }
    }

    @Test
    public void launchImagesCollectedAfterTheDreStartPreloadTheCcmsBundles() throws Exception {
        // The static list is saved so it can be restored after the test.
        List<String> assetList = DREAssetManager.ccmsAssetList;
        try {
            runDreInit();
            // The listed bundle has to be in place before the event is posted.
            DREAssetManager.updateCCMSAssetList(List.of("common_biz_home"));
            // Posting the launch-image event on the UI bus is what makes the listed CCMS bundles
            // preload.
            EventBus.post("LAUNCH_IMAGE_COLLECT_FINISH_TAG", new EventData(Boolean.TRUE), EventBus.BusType.UI_BUS);
            assertTrue(waitFor(() -> DREAssetManager.INSTANCE.updatedBundles.contains("common_biz_home")));
        } finally {
            DREAssetManager.INSTANCE.updatedBundles.remove("common_biz_home");
            DREAssetManager.ccmsAssetList = assetList;
        }
    }

    @Test
    public void dreViewBindsItsPermissionModuleToAProviderOfItsContext() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The engine is taken from the pool under the same name the view is created with.
        DREEngine engine = DREEnginePool.INSTANCE.acquire("common_biz_permission");
        DREAppPermissionModule permission = new DREAppPermissionModule(new InstantModuleContext());
        // The permission module is placed in that engine's instant modules before the view exists.
        engine.getInstantModules().put("DREAppPermission", permission);
        DREView view = new DREView(activity, "common_biz_permission", null, null, null, null);
        // The provider is bound to the module asynchronously, hence the wait below.
        view.pause();
        assertTrue(waitFor(() -> permission.provider != null));
        // The bound provider is a context permission provider that holds this activity.
        assertSame(activity, ((PermissionRouterImpl.ContextPermissionProvider) permission.provider).context);
        view.onDestroy();
    }

    @Test
    public void preloadIsOffUntilTheDreStartSucceedsAndAKeyNoProviderTakesGetsNoAnswer() {
        DreBizService service = ServiceRouter.get(DreBizService.class);
        DreInit.initSuccess = false;
        // With initSuccess forced to false, the launch preload config reports disabled.
        assertFalse(service.getLaunchPreloadConfigProvider().invoke().isEnabled());
        runDreInit();
        assertTrue(service.getLaunchPreloadConfigProvider().invoke().isEnabled());

        DataBridgeMessage message = new DataBridgeMessage();
        // No data provider takes this key.
        message.key = "common_biz_unknown_key";
        List<String> answers = new ArrayList<>();
        // The precache handler comes from the service's provider function. The answer callback
        // must return Unit because it is a Kotlin function.
        service.getPrecacheHandlerProvider().invoke().precache(message, answer -> {
            answers.add(answer);
            return Unit.INSTANCE;
        });
        // An unhandled key gets no answer at all, not even an empty one.
        assertTrue(answers.isEmpty());
    }
}
