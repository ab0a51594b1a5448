/*
 * Drives DREView inside a Robolectric activity against a stub CCMS server listing one module,
 * dre_view_home, and a permission router that returns one shared AppPermissionProvider. Each test
 * builds a view for a module name, then pauses, shows or destroys it. It observes the engine
 * DREEnginePool gives for the same name, the view's children, its activity delegate's state and
 * the modules bound to it. waitFor runs pending main-looper work between sleeps, so main-thread
 * work proceeds while a test waits. tearDown unregisters the router and resets the CCMS statics.
 */
package com.dalveren.app.container.dre.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.dalveren.addon.permissions.AppPermissionProvider;
import com.dalveren.addon.permissions.PermissionRouter;
import com.dalveren.app.StubServer;
import com.dalveren.app.container.dre.bridge.DREAppPermissionModule;
import com.dalveren.app.container.dre.instantmodule.DRELocationModule;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.ccms.CcmsClient;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.context.EngineStatus;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.leego.packagemanager.DREAssetManager;
import com.dalveren.leego.pool.DREEnginePool;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The DRE page view: its page rendered by the DRE engine stand-in against the CCMS asset list, its modules bound and released. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DREViewTest {
    private StubServer ccms;
    private Activity activity;
    /**
     * An empty implementation; the tests only compare it by identity and never call it.
     */
    private final AppPermissionProvider provider = new AppPermissionProvider() {
    };

    @Before
    public void setUp() throws Exception {
        ccms = new StubServer();
        ccms.body = "{\"modules\":[{\"id\":1,\"name\":\"shopee_dre-android\",\"version\":2,\"values\":{"
                + "\"dre_view_home\":\"{\\\"remoteAsset\\\":{\\\"moduleName\\\":\\\"dre_view_home\\\"}}\"}}]}";
        CcmsClient.serverUrl = ccms.url();
        CcmsConfigManager.instance = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Every context gets the same provider, which lets the module test check identity with
        // assertSame.
        ServiceRouter.register(PermissionRouter.class, context -> provider);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ServiceRouter.getServices().remove(PermissionRouter.class);
        ccms.close();
        CcmsClient.serverUrl = null;
        CcmsConfigManager.instance = null;
    }

    /**
     * Up to 1000 rounds of running pending main-looper tasks and then sleeping 10 ms, returning
     * the condition's last value.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void shownViewRendersItsModulePageWhenTheCcmsAssetListHasIt() throws Exception {
        // Waits until the asset manager can fetch the listed module, which needs the CCMS list to
        // have arrived, before the view is made.
        assertTrue(waitFor(() -> DREAssetManager.fetchAsset("dre_view_home") != null));
        // The page key HOME reaches the rendered page's params under pageKey, and the module name
        // picks the pooled engine acquired below.
        DREView view = new DREView(activity, "dre_view_home", "HOME", "{\"a\":1}", null, null);
        // After pause the test still expects the view shown and its delegate in resume once
        // rendering completes.
        view.pause();
        DREEngine engine = DREEnginePool.INSTANCE.acquire("dre_view_home");
        assertTrue(waitFor(() -> view.getDreActivityDelegate().getDREContext() != null && engine.getRenderedPage() != null));
        assertEquals("dre_view_home", engine.getRenderedPage().getModuleName());
        assertEquals("HOME", engine.getRenderedPage().getParams().get("pageKey"));
        assertTrue(view.isViewShown());
        assertEquals("resume", view.getDreActivityDelegate().state);
        assertEquals(1, view.getChildCount());
        view.onDestroy();
    }

    @Test
    public void pageOfAModuleWithoutAssetFailsAndClearsTheView() throws Exception {
        // No CCMS entry names dre_view_missing; the view holds one child right after construction,
        // none after the failed render, and the pooled engine for the name ends in the error
        // state.
        DREView view = new DREView(activity, "dre_view_missing", null, null, 100, 50);
        assertEquals(1, view.getChildCount());
        view.pause();
        assertTrue(waitFor(() -> view.getChildCount() == 0));
        assertEquals(EngineStatus.EngineStateError, DREEnginePool.INSTANCE.acquire("dre_view_missing").getEngineStatus());
        view.onDestroy();
    }

    @Test
    public void modulesAreBoundToTheViewOnRenderAndReleasedOnDestroy() throws Exception {
        // The modules are put on the pooled engine before the view exists, so the view's render
        // binds the very instances the test holds.
        DREEngine engine = DREEnginePool.INSTANCE.acquire("dre_view_modules");
        DREAppPermissionModule permission = new DREAppPermissionModule(new InstantModuleContext());
        DRELocationModule location = new DRELocationModule(new InstantModuleContext());
        engine.getInstantModules().put("DREAppPermission", permission);
        engine.getInstantModules().put("DRELocation", location);
        DREView view = new DREView(activity, "dre_view_modules", null, null, null, null);
        view.pause();
        // Binding sets the permission module's provider and the location module's helper to the
        // router's provider; destroy clears both back to null.
        assertTrue(waitFor(() -> permission.provider != null));
        assertSame(provider, permission.provider);
        assertSame(provider, location.helper);
        view.onDestroy();
        assertTrue(view.isDestroyed());
        assertNull(permission.provider);
        assertNull(location.helper);
    }

    @Test
    public void hiddenViewIgnoresTheHostsResumeUntilShownAgain() {
        DREView view = new DREView(activity, "dre_view_hidden", null, null, null, null);
        // The view was never paused first, so show leaves it not shown and its delegate in stop.
        view.show();
        assertFalse(view.isViewShown());
        assertEquals("stop", view.getDreActivityDelegate().state);
        // Calls the host's first lifecycle listener directly to act as a resume; while the view is
        // hidden its delegate stays in stop.
        view.getLifeCycleHandler2DREView().listeners.get(0).onResume();
        assertEquals("stop", view.getDreActivityDelegate().state);
        view.onDestroy();
        // Destroy removes the view's listeners from the lifecycle handler.
        assertTrue(view.getLifeCycleHandler2DREView().listeners.isEmpty());
    }
}
