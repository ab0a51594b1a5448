/*
 * Tests three launch-side helpers reached from the home module. HomepageActionHandler feeds
 * HomepageLaunchMonitor's per-action counts when the APM flag is on. LaunchComponentCache marks
 * the components that DSLDataLoader's server data puts on the first screen. HomepageRouteParser
 * pulls the app route out of a home link. Each test sets shared singleton state (the config store,
 * the server data, the page cache) before calling the code, and none of it is reset afterwards.
 */
package com.dalveren.app.biz.home.provider;

import com.dalveren.app.application.launch.LaunchComponentCache;
import com.dalveren.app.application.launch.LaunchFrameNumSupplier;
import com.dalveren.app.application.launch.business.infra.HomepageActionHandler;
import com.dalveren.app.application.launch.business.infra.HomepageRouteParser;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.biz.home.ui.home.native_home.monitor.HomepageLaunchMonitor;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceProxiesTest {

    @Test
    public void userActionsDuringLaunchAreCountedByTheHomeMonitor() {
        // The "homepage_user_action_bubble" flag is switched on first, and the count below is only
        // checked with it set.
        ApmConfigStore.getStore(RuntimeEnvironment.getApplication()).setBoolean(true, "homepage_user_action_bubble");
        HomepageActionHandler.INSTANCE.onUserAction(new TrackingEvent(
                new Info("click", "home", "search_bar", "button", null)));
        // The counter key is the event's four info fields written as
        // "click(home,search_bar,button)", and one action gives a count of 1.
        assertEquals(1, HomepageLaunchMonitor.INSTANCE.getActionsFfCounts()
                .get("click(home,search_bar,button)").get());
        assertEquals(5L, new LaunchFrameNumSupplier().invoke());
    }

    @Test
    public void launchComponentsAreMarkedFirstWhenTheServerPutThemOnTheFirstScreen() throws Exception {
        // The server data flags banner as on the first screen and feed as not. The cached
        // components carry only com_id, so any "first" value in the built array must come from
        // this data.
        DSLDataLoader.setServerData(new JSONObject(
                "{\"banner\":{\"is_1st_screen\":true},\"feed\":{\"is_1st_screen\":false}}"));
        ConcurrentHashMap<String, JsonObject> page = new ConcurrentHashMap<>();
        for (String id : new String[] {"banner", "feed"}) {
            JsonObject comp = new JsonObject();
            comp.addProperty("com_id", id);
            page.put(id, comp);
        }
        // Both components are registered under the "home" page key, which buildComponentArray
        // reads.
        LaunchComponentCache.componentsByPage.put("home", page);
        JsonArray array = LaunchComponentCache.INSTANCE.buildComponentArray();
        assertEquals(2, array.size());
        for (int i = 0; i < array.size(); i++) {
            JsonObject comp = array.get(i).getAsJsonObject();
            // Each component's "first" flag must equal whether it is the banner: true for banner,
            // false for feed.
            assertEquals(comp.get("com_id").getAsString().equals("banner"), comp.get("first").getAsBoolean());
        }
    }

    @Test
    public void aHomeLinksAppRouteIsItsApprlParameter() {
        // The apprl value comes back URL-decoded: "rn%2FPRODUCT_PAGE%3Fid%3D7" becomes
        // "rn/PRODUCT_PAGE?id=7".
        assertEquals("rn/PRODUCT_PAGE?id=7",
                HomepageRouteParser.INSTANCE.parseAppRoute("home?apprl=rn%2FPRODUCT_PAGE%3Fid%3D7"));
        // Both a home link without an apprl parameter and a link that is not a home link give
        // null.
        assertNull(HomepageRouteParser.INSTANCE.parseAppRoute("home"));
        assertNull(HomepageRouteParser.INSTANCE.parseAppRoute("mailto:someone"));
    }
}
