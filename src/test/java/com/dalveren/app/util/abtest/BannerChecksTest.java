package com.dalveren.app.util.abtest;

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BannerChecksTest {

    private static void experiment(String config) {
        ABTestingConfigManager.instance = new ABTestingConfigManager(new ABTestingConfigManager.Controller() {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public Long getLongConfig(String key) {
                return null;
            }

            @Override
            public String getStringConfig(String key) {
                return "chatroom_top_banner_app".equals(key) ? config : null;
            }
        });
    }

    /** "top,source" for the two checks' answers. */
    private static String checks() {
        return TopBannerCheck.INSTANCE.invoke() + "," + SourceBannerCheck.INSTANCE.invoke();
    }

    @After
    public void clear() {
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
        experiment(null);
        assertEquals("false,true", checks());
        experiment("{");
        assertEquals("false,true", checks());
        ABTestingConfigManager.instance = null;
        assertEquals("false,true", checks());
    }
}
