package com.dalveren.app.ui.proxy;

import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.webview.WebPageActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProxyDeepLinkTest {

    private static ProxyActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
    }

    @Test
    public void dlinkPathOpensWebPage() {
        ProxyActivity proxy = open("https://marketplace.example/dlink/abc");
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
        assertEquals("launchapp?apprl=home", withQuery.getStringExtra("deepLinkPath"));
        Intent withoutQuery = shadowOf(open("https://marketplace.example/launchapp")).getNextStartedActivity();
        assertEquals("launchapp", withoutQuery.getStringExtra("deepLinkPath"));
    }

    @Test
    public void linkOutsideTheWhitelistOnlyCloses() {
        ProxyActivity proxy = open("https://elsewhere.example/x");
        assertNull(shadowOf(proxy).getNextStartedActivity());
        assertTrue(proxy.isFinishing());
    }
}
