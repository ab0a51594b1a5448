/*
 * Checks the ReactRouterService found through ServiceRouter. navigateToRN starts ReactActivity
 * carrying the screen name and props. getLaunchIntentRoute builds the transparent activity's
 * intent, taking orientation from the bundle and props from the push option's extras. Host tag
 * lookup gives 0 for a context that is not a host provider and throws for a provider whose host
 * has another type.
 */
package com.dalveren.app.container.rn.react.service;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;

import com.dalveren.app.container.rn.api.ReactRouterService;
import com.dalveren.app.container.rn.react.ReactActivity;
import com.dalveren.app.container.rn.react.ReactTransparentActivity;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.navigator.options.PushOption;
import com.dalveren.navigator.routing.RouteInfo;
import com.dalveren.sdk.modules.ui.react.ShopeeHostProvider;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RNRouterServiceTest {

    @Test
    public void routerFromServiceRouterOpensTheReactScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The new-task flag is passed because the context is the application, and Android needs it
        // to start an activity from a non-activity context.
        ServiceRouter.get(ReactRouterService.class)
                .navigateToRN(app, "@shop/cart", null, "{\"a\":1}", null, Intent.FLAG_ACTIVITY_NEW_TASK, null);
        // Robolectric records the started intent instead of launching it, so the test reads it
        // back.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ReactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("@shop/cart", next.getStringExtra(ReactActivity.EXTRA_SCREEN_NAME));
        assertEquals("{\"a\":1}", next.getStringExtra(ReactActivity.EXTRA_PROPS_EVENT));
    }

    @Test
    public void transparentRouteOpensTheTransparentScreenWithTheBundleOrientation() {
        JsonObject bundle = new JsonObject();
        // The bundle's "__orient__" value becomes the orientation extra.
        bundle.addProperty("__orient__", 1);
        PushOption extra = PushOption.of(0);
        // Props reach the intent through the push option's "propsEvent" extra, not through the
        // bundle.
        extra.getExtras().addProperty("propsEvent", "{\"b\":2}");
        Intent intent = ServiceRouter.get(ReactRouterService.class).getLaunchIntentRoute(
                RuntimeEnvironment.getApplication(), new RouteInfo("@shop/pdp"), bundle, true, extra);
        assertEquals(ReactTransparentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra(ReactActivity.EXTRA_CONTAINER_TYPE, -1));
        assertEquals(1, intent.getIntExtra(ReactActivity.EXTRA_ORIENTATION, -1));
        assertEquals("{\"b\":2}", intent.getStringExtra(ReactActivity.EXTRA_PROPS_EVENT));
    }

    @Test
    public void hostTagIsZeroWithoutHostAndThrowsForAHostOfAnotherType() {
        ReactRouterService router = ServiceRouter.get(ReactRouterService.class);
        Application app = RuntimeEnvironment.getApplication();
        // The application is not a host provider, so the tag is 0 and the host check is false.
        assertEquals(0, router.getReactHostTag(app));
        assertFalse(router.isShopeeReactHost(app));
        // A host of the wrong type makes getReactHostTag throw ClassCastException instead of
        // returning 0.
        assertThrows(ClassCastException.class, () -> router.getReactHostTag(new OtherHostContext(app)));
    }

    /**
     * Wraps the application so it still works as a Context while offering a plain String as its
     * host.
     */
    private static class OtherHostContext extends ContextWrapper implements ShopeeHostProvider {
        OtherHostContext(Application app) {
            super(app);
        }

        @Override
        public Object getShopeeHost() {
            return "not a React host";
        }
    }
}
