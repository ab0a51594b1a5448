/*
 * Checks the two banner checks against the chatroom_top_banner_app experiment. experiment installs
 * an ABTestingConfigManager whose RemoteConfigController is a dynamic proxy. That proxy reports
 * itself ready, returns the given string for that one feature key and returns null for every other
 * call. checks reads both banner checks after each install, so each assertion shows how one
 * banner_view value maps to the top and source banners.
 */
package com.dalveren.app.util.abtest;

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.RemoteConfigController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BannerChecksTest {

    private static void experiment(String config) {
        ABTestingConfigManager manager = new ABTestingConfigManager((RemoteConfigController) java.lang.reflect.Proxy.newProxyInstance(
                RemoteConfigController.class.getClassLoader(), new Class<?>[]{RemoteConfigController.class},
                (proxy, method, args) -> method.getName().equals("isReady") ? Boolean.TRUE
                        : method.getName().equals("getFeatureString") && "chatroom_top_banner_app".equals(args[0]) ? config : null));
        // Under the lock the start's threads create the manager with: none of them replaces this one.
        synchronized (ABTestingConfigManager.class) {
            ABTestingConfigManager.instance = manager;
        }
    }

    /** "top,source" for the two checks' answers. */
    private static String checks() {
        // Example: a banner_view of both gives the string "true,true".
        return TopBannerCheck.INSTANCE.invoke() + "," + SourceBannerCheck.INSTANCE.invoke();
    }

    @After
    public void clear() {
        // The manager is static, and clearing it keeps one test's experiment out of the next.
        ABTestingConfigManager.instance = null;
    }

    @Test
    public void theExperimentPicksTheBannersThroughTheAppComponent() {
        experiment("{\"banner_view\":\"top\"}");
        assertEquals("true,false", checks());
        experiment("{\"banner_view\":\"both\"}");
        assertEquals("true,true", checks());
        experiment("{\"banner_view\":\"source\"}");
        assertEquals("false,true", checks());
    }

    @Test
    public void noExperimentOrABadConfigShowsOnlyTheSourceBanner() {
        // A null config means the experiment is absent; a truncated "{" means it cannot be parsed.
        // Both fall back to the same answer.
        experiment(null);
        assertEquals("false,true", checks());
        experiment("{");
        assertEquals("false,true", checks());
        // With no manager at all, the checks still answer and show only the source banner.
        ABTestingConfigManager.instance = null;
        assertEquals("false,true", checks());
    }
}
