/*
 * Drives the deep-link proxy activity with VIEW intents and checks where each link is forwarded.
 * Dlink paths go to the web page with the full URL. Other links on the app's host go to the home
 * screen, carrying the URL or, for launchapp, the path with its query. Foreign hosts go nowhere.
 * One test turns on a delayed launch through the task config's preferences and runs the main
 * looper forward to see the deferred home start. The task config singleton is cleared after each
 * test and before the delayed one, so preferences written there are read fresh.
 */
package com.dalveren.app.ui.proxy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dalveren.app.application.shopeetask.ShopeeTaskConfig;

import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.webview.WebPageActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProxyDeepLinkTest {

    /**
     * setup() runs create, start and resume, so whatever the proxy starts in those callbacks is
     * already recorded on return.
     */
    private static ProxyActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
    }

    @Test
    public void dlinkPathOpensWebPage() {
        ProxyActivity proxy = open("https://marketplace.example/dlink/abc");
        // getNextStartedActivity takes the earliest recorded start off the shadow's queue, so each
        // call sees the next one.
        Intent next = shadowOf(proxy).getNextStartedActivity();
        assertEquals(WebPageActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("https://marketplace.example/dlink/abc", next.getStringExtra("url"));
        assertTrue(next.getBooleanExtra("fromDeepLink", false));
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void appLinkGoesHomeWithItsUrl() {
        ProxyActivity proxy = open("https://marketplace.example/product/1");
        Intent next = shadowOf(proxy).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("https://marketplace.example/product/1", next.getStringExtra("deepLinkUrl"));
    }

    @Test
    public void launchappLinkGoesHomeWithItsQueryAsPath() {
        Intent withQuery = shadowOf(open("https://marketplace.example/launchapp?apprl=home")).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), withQuery.getComponent().getClassName());
        // The expected path drops the leading slash and keeps the query after '?', giving
        // launchapp?apprl=home here and plain launchapp below.
        assertEquals("launchapp?apprl=home", withQuery.getStringExtra("deepLinkPath"));
        Intent withoutQuery = shadowOf(open("https://marketplace.example/launchapp")).getNextStartedActivity();
        assertEquals("launchapp", withoutQuery.getStringExtra("deepLinkPath"));
    }

    @Test
    public void homeLinkDeferredOnAndroid12GoesHome() throws Exception {
        resetTaskConfig();
        RuntimeEnvironment.getApplication().getSharedPreferences("shopee_task_config", Context.MODE_PRIVATE).edit()
                .putBoolean("anr_opt_deeplink_enable", true)
                .putLong("anr_opt_deeplink_enable_time", 1L)
                .putBoolean("anr_opt_deeplink_enable_above_12", true)
                .commit();
        ProxyActivity proxy = open("shopee://home");
        assertTrue(proxy.isDelayedLaunch);
        // Advancing the main looper's clock by five seconds runs the launch the proxy posted
        // instead of starting at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(proxy).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
    }

    @After
    public void resetTaskConfig() throws Exception {
        Field instance = ShopeeTaskConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void linkOutsideTheWhitelistOnlyCloses() {
        ProxyActivity proxy = open("https://elsewhere.example/x");
        // Null means the proxy started nothing at all, yet it still finishes.
        assertNull(shadowOf(proxy).getNextStartedActivity());
        assertTrue(proxy.isFinishing());
    }
}
