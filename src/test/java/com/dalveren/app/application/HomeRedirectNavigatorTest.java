/*
 * Checks HomeRedirectNavigator.findRoute, which maps an apprl path to a native route held by the
 * global NavigatorRouting. The test adds a router with two routes of the same name at priorities 0
 * and 2, and removes it in finally so other tests don't see it. The bare name, the name with an
 * "n/" prefix and a query, and the name after a leading "/n/" all resolve to the priority-2 route.
 * An "rn/" prefix or a longer name resolves to nothing.
 */
package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dalveren.app.infra.utils.apprl.routes.base.BaseRoute;
import com.dalveren.navigator.routing.AppRouter;
import com.dalveren.navigator.routing.NavigatorRouting;
import com.dalveren.navigator.routing.path.RoutePath;
import com.dalveren.navigator.routing.path.SimpleRoutePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which route the app navigator hands an apprl path to: the path forms of a native route, and priority. */
@RunWith(RobolectricTestRunner.class)
public class HomeRedirectNavigatorTest {

    @Test
    public void aNativeRouteServesItsPathFormsAndTheHigherPriorityWins() {
        BaseRoute low = new NamedRoute("PAGE", 0);
        BaseRoute high = new NamedRoute("PAGE", 2);
        AppRouter router = new AppRouter("test");
        router.addRoute(low);
        router.addRoute(high);
        NavigatorRouting.getInstance().getRouters().add(router);
        try {
            assertEquals(high, HomeRedirectNavigator.findRoute("PAGE"));
            assertEquals(high, HomeRedirectNavigator.findRoute("n/PAGE?x=1"));
            assertEquals(high, HomeRedirectNavigator.findRoute("/n/PAGE"));
            // The rn/ form is not taken as a native path, so no native route is returned.
            assertNull(HomeRedirectNavigator.findRoute("rn/PAGE"));
            // The name must match whole: PAGE does not serve PAGE2.
            assertNull(HomeRedirectNavigator.findRoute("n/PAGE2"));
        } finally {
            NavigatorRouting.getInstance().getRouters().remove(router);
        }
    }

    /**
     * A minimal route with a fixed path name, a fixed priority and a null activity class, since
     * the test only looks routes up and never opens one.
     */
    private static final class NamedRoute extends BaseRoute {
        private final String name;
        private final int priority;

        NamedRoute(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        @Override
        public Class<? extends Activity> getActivityClass() {
            return null;
        }

        @Override
        public RoutePath getPath() {
            return new SimpleRoutePath(name);
        }

        @Override
        public int getPriority() {
            return priority;
        }
    }
}
