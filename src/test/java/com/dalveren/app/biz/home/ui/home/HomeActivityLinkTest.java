/*
 * Tests how HomeActivity opens links. A deep link enters through ProxyActivity, which starts the
 * home screen, and home then starts the page named by the link's apprl parameter. Links opened
 * later from home cells through ComponentConfigure.openAppRL either start a screen directly or
 * come back to home as a new intent. Robolectric records each started intent, so every step reads
 * shadowOf(...).getNextStartedActivity(). Where the flow returns to home, that intent is passed to
 * controller.newIntent. MMKV is shadowed for the whole class.
 */
package com.dalveren.app.biz.home.ui.home;

import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.biz.home.ui.home.native_home.comps.ComponentConfigure;
import com.dalveren.app.biz.user.ui.auth2.captcha.WebCaptchaPopupActivity;
import com.dalveren.app.container.rn.impl.RnConfigServiceImpl;
import com.dalveren.app.container.rn.react.ReactActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.proxy.ProxyActivity;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.commonbase.intentlauncher.IntentLauncher;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.google.gson.JsonObject;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen opens the link it is handed, from the app's start and from the app's own pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class HomeActivityLinkTest {

    @Test
    public void theHomeScreenOpensTheHandedLinksPageAndStaysOnTheHomeTabForAnUnknownOne() {
        // A deep link "home?apprl=<React page>": the launcher opens home, which opens the React page.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("shopeevn://home?apprl="
                + Uri.encode("rn/@shopee-rn/product-page/PRODUCT_PAGE?itemid=7")));
        // The proxy does not show the page itself; the intent it starts is the home screen, which
        // is built next from that intent.
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, link).setup().get();
        ActivityController<HomeActivity_> controller =
                Robolectric.buildActivity(HomeActivity_.class, shadowOf(proxy).getNextStartedActivity()).setup();
        HomeActivity home = controller.get();
        // Home stays on the home tab while it hands the React link on.
        assertEquals("home", home.selectedTabId);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(ReactActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<ReactActivity> react = Robolectric.buildActivity(ReactActivity.class, page);
        // Setting up ReactActivity fails with a LinkageError here. The stack is checked to come
        // from RnConfigServiceImpl.getReactInstanceManager, so the screen name and props set
        // before that point can still be asserted.
        LinkageError engine = assertThrows(LinkageError.class, react::setup);
        assertTrue(Arrays.stream(engine.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(RnConfigServiceImpl.class.getName())
                && frame.getMethodName().equals("getReactInstanceManager")));
        // The screen name is the route without its "rn/" prefix and query. The query "itemid=7"
        // becomes JSON props, with the value kept as the string "7".
        assertEquals("@shopee-rn/product-page/PRODUCT_PAGE", react.get().screenName);
        assertEquals("{\"itemid\":\"7\"}", react.get().propsEvent);

        // A home cell's web link, which no route serves, comes back to home and opens in the web page screen.
        assertTrue(ComponentConfigure.openAppRL("https://marketplace.example/flash_sale"));
        // openAppRL starts an intent back to home. Delivering it to the existing controller runs
        // home's new-intent handling, which then starts the web page screen with the link in its
        // "url" extra.
        controller.newIntent(shadowOf(home).getNextStartedActivity());
        page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebPageActivity_.class.getName(), page.getComponent().getClassName());
        assertEquals("https://marketplace.example/flash_sale", page.getStringExtra("url"));

        // The home launcher's link to a routed page opens that route's screen with the link's data.
        controller.newIntent(ServiceRouter.get(IntentLauncher.class).getLaunchIntent(home, "n/WEB_CAPTCHA_POPUP?captcha_id=c1"));
        page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebCaptchaPopupActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("captcha_id=c1"));

        // A React page pushed with data opens with the data and the link's query as its props; a
        // routed cell link keeps its own query.
        JsonObject data = new JsonObject();
        data.addProperty("itemId", 5);
        // Pushed data and the link's query are merged into the props. The number 5 stays a number,
        // while the query value x=1 arrives as the string "1", giving {"itemId":5,"x":"1"}.
        assertTrue(ComponentConfigure.openAppRL("rn/@shopee-rn/product-page/PRODUCT_PAGE?x=1", data, null));
        page = shadowOf(home).getNextStartedActivity();
        assertEquals("@shopee-rn/product-page/PRODUCT_PAGE", page.getStringExtra(ReactActivity.EXTRA_SCREEN_NAME));
        assertEquals("{\"itemId\":5,\"x\":\"1\"}", page.getStringExtra(ReactActivity.EXTRA_PROPS_EVENT));
        // This routed link starts its screen straight from home with no new-intent round trip, and
        // captcha_id=c2 is kept in the url extra.
        assertTrue(ComponentConfigure.openAppRL("n/WEB_CAPTCHA_POPUP?captcha_id=c2"));
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("url").contains("captcha_id=c2"));

        // An unknown path comes home and opens nothing: the home tab stays.
        assertTrue(ComponentConfigure.openAppRL("n/NO_SUCH_PAGE"));
        // openAppRL still returns true for the unknown path. Only after home handles the returned
        // intent does it show that nothing is started.
        controller.newIntent(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("home", home.selectedTabId);
        // So does a link that is no path, which has no query.
        assertTrue(ComponentConfigure.openAppRL("mailto:someone@example.com"));
        controller.newIntent(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aDeepLinksWebLinkOpensOnlyWhenTheUrlWhitelistTakesItAndALinkThatIsNoPathOpensNothing() {
        // A tel: link is no path and opens nothing. An https link opens only when the URL allow
        // list takes its host, so the first host gives null and the second opens with its url
        // extra.
        assertNull(deepLinkedPage("tel:12345"));
        assertNull(deepLinkedPage("https://evil.example/x"));
        assertEquals("https://shop.marketplace.example/x", deepLinkedPage("https://shop.marketplace.example/x").getStringExtra("url"));
    }

    /** What the home screen opens for "home?apprl=<link>" handed to the launcher. */
    private static Intent deepLinkedPage(String link) {
        // Uri.encode escapes the whole inner link, including its own ':', '/' and '?', so it
        // travels as a single apprl value.
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("shopeevn://home?apprl=" + Uri.encode(link)));
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, deepLink).setup().get();
        // The returned intent is null when home starts nothing for the link.
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class, shadowOf(proxy).getNextStartedActivity()).setup().get();
        return shadowOf(home).getNextStartedActivity();
    }
}
